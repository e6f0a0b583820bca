/*
 * Callback pair through which each payment step reports a commodity's outcome.
 */
package com.brinovel.thirdpartylib;

public interface TinThirdPartyPayResultImpl {
    /**
     * successful payment
     */
    void onPaySuccess(TinThirdPartyPayCommodity commodity);

    /**
     * failed to payment
     */
    void onPayFail(TinThirdPartyPayCommodity commodity, String errorReason);

}
