/*
 * Stand-in for the Aliyun one-key login SDK (com.mobile.auth.gatewayauth), which no registry here serves: a result parsed from the SDK's JSON (code, msg, token).
 */
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public static TokenRet fromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            TokenRet ret = new TokenRet();
            ret.code = obj.optString("code", null);
            ret.msg = obj.optString("msg", null);
            ret.token = obj.optString("token", null);
            return ret;
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("Not a token result: " + json, e);
        }
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
