package com.brinovel.paylib.entity;

/**
 * A commodity a payment is made for.
 */
public class TinPayCommodity {

    private String skuId;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    @Override
    public String toString() {
        return "skuId=" + skuId;
    }
}
