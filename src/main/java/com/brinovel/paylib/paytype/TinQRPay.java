package com.brinovel.paylib.paytype;

import android.app.Activity;

import com.brinovel.paylib.TinBaseNativePay;
import com.brinovel.paylib.impl.IPayConfigImp;

/**
 * QR payment: the order's code url is handed on to be shown; while it is shown the order is queried.
 */
public abstract class TinQRPay extends TinBaseNativePay {

    public TinQRPay(Activity activity, IPayConfigImp payConfig) {
        super(activity, payConfig);
    }

    @Override
    protected String getTradeType() {
        return "NATIVE";
    }

    @Override
    protected void onGetOrder() {
        callback.onPayGetQRUrl(orderInfo.getCode_url());
    }

    /** The QR code is on screen: query the order until it is paid. */
    public void startShowQR() {
        isContinuePolling = true;
        onGetPayResult(orderInfo);
    }

    /** The QR code was closed: stop querying. */
    public void endShowQR() {
        cancelQueryOrder();
    }

    @Override
    public void cancelQueryOrder() {
        super.cancelQueryOrder();
    }
}
