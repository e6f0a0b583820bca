package com.brinovel.paylib.paytype;

import android.app.Activity;

import com.brinovel.paylib.TinBaseNativePay;
import com.brinovel.paylib.entity.TinBaseNativePayOrderInfo;
import com.brinovel.paylib.impl.IPayConfigImp;

/**
 * In-app payment: the order is handed to the payment app, whose answer starts the order query.
 */
public abstract class TinNativePay extends TinBaseNativePay {

    public TinNativePay(Activity activity, IPayConfigImp payConfig) {
        super(activity, payConfig);
    }

    public abstract void pay(TinBaseNativePayOrderInfo orderInfo);

    @Override
    protected String getTradeType() {
        return "APP";
    }

    @Override
    protected void onGetOrder() {
        pay(orderInfo);
    }
}
