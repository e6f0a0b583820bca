package com.brinovel.paylib.impl;

import com.brinovel.paylib.entity.TinPayCommodity;

/**
 * The outcome of a payment.
 */
public interface TinBaseNativePayResultImpl {

    void onPaySuccess(TinPayCommodity commodity);

    void onPayFail(TinPayCommodity commodity, String message);

    void onPayGetQRUrl(String url);
}
