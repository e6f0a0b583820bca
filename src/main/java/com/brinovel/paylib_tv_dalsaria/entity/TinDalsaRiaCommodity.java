/*
 * Commodity for one channel that, when pay parameters are built, sets its two extra fields to
 * constant values and then hands the JSONObject to the base commodity's serialization.
 */
package com.brinovel.paylib_tv_dalsaria.entity;

import com.brinovel.thirdpartylib.TinThirdPartyPayCommodity;

import org.json.JSONObject;

/**
 * Commodity for the Dalsaria channel; adds Pchannel and extra to the base commodity fields.
 */
public class TinDalsaRiaCommodity extends TinThirdPartyPayCommodity {
    //当贝参数
    private String Pchannel;
    private String extra;       //固定值

    public String getPchannel() {
        return Pchannel;
    }

    public void setPchannel(String pchannel) {
        Pchannel = pchannel;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void toPayParam(JSONObject jo) {
        // Both fields are overwritten on every call, so any value passed to the setters is
        // replaced before the base class builds the parameters.
        Pchannel = "DB_znds_pay";
        extra = "Example Developer";
        super.toPayParam(jo);
    }

    @Override
    public String toString() {
        return super.toString() + "Pchannel=" + Pchannel +
                ", extra=" + extra;
    }
}
