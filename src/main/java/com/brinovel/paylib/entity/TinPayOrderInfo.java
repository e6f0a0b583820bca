/*
 * Stores an order number and code URL parsed from a JSON data object. Each key in toOrder is
 * optional: absent keys leave the field unchanged, and a JSONException is printed rather than
 * thrown to the caller.
 */
package com.brinovel.paylib.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class TinPayOrderInfo {
    //订单号
    private String out_trade_no;




    //支付二维码
    private String code_url;




    public String getCode_url() {
        return code_url;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void toOrder(JSONObject object) {
        try {

           if (object.has("orderNo")) {
                out_trade_no = object.getString("orderNo");
            }


            if (object.has("codeUrl")) {
                code_url = object.getString("codeUrl");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
