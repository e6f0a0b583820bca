/*
 * Posts the three requests of the "complete account info" flow through TinHttpClient: request a
 * verification code, validate the code, and submit the info. Each method parses the JSON reply's
 * int "status" and calls its own callback interface, with success only on 200. The methods are
 * independent static calls; none checks that another ran first, so the calling screen sets the
 * order. The first two pass a readable reason on failure, while completeInfo gives no detail.
 */
package com.zenririo.userCenter.networkcontroller;

import android.util.Log;

import com.zenririo.http.TinHttpClient;
import com.zenririo.http.TinHttpClientInterface;
import com.zenririo.userCenter.networkcontroller.impl.CompleteInfoImpl;
import com.zenririo.userCenter.networkcontroller.impl.CompleteInfoRequestCodeImpl;
import com.zenririo.userCenter.networkcontroller.impl.CompleteInfoValidataCodeImpl;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteInfo {
    public static void completeInfoRequestCode(String requestURL, Map<String, String> map, final CompleteInfoRequestCodeImpl impl) {
        TinHttpClient.getInstance().post(requestURL, map, new TinHttpClientInterface() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    // The whole response is logged before it is parsed. This lets a reply that
                    // fails to parse still be inspected.
                    Log.i("wxbd", "completeInfoRequestCode-->responseString=" + responseString);
                    JSONObject jsonObject = new JSONObject(responseString);
                    int status = jsonObject.getInt("status");
                    if(status == 200){
                        impl.onCompleteInfoRequestCodeImplSuccess();
                    }else if(status == 40902){
                        impl.onCompleteInfoRequestCodeImplFail("该账号已经绑定手机号码");
                    }else if(status == 40903){
                        impl.onCompleteInfoRequestCodeImplFail("该账号已经绑定邮件地址");
                    }else{
                        // Any other non-200 status is collapsed into a generic message, and its
                        // number is not passed on.
                        impl.onCompleteInfoRequestCodeImplFail("未知错误");
                    }
                } catch (JSONException e) {
                    // Reached when the body is not JSON or has no int "status".
                    impl.onCompleteInfoRequestCodeImplFail("json解析错误");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String responseString) {
                impl.onCompleteInfoRequestCodeImplFail("网络错误");
            }
        });
    }

    /**
     * Validates a code that completeInfoRequestCode got sent. Three code-related statuses get
     * their own messages, and everything else counts as an unknown server error.
     */
    public static void completeInfoValidataCode(String requestURL, Map<String, String> map, final CompleteInfoValidataCodeImpl impl) {
        TinHttpClient.getInstance().post(requestURL, map, new TinHttpClientInterface() {
            @Override
            public void onSuccess(String responseString) {
                Log.i("wxbd", "onSuccess=" + responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int status = jsonObject.getInt("status");
                    if(status == 200){
                        impl.onCompleteInfoValidataCodeImplSuccess();
                    }else if(status == 40704){
                        impl.onCompleteInfoValidataCodeImplFail("绑定账户验证码无效");
                    }else if(status == 40701){
                        impl.onCompleteInfoValidataCodeImplFail("手机重置密码验证码无效");
                    }else if(status == 40700){
                        impl.onCompleteInfoValidataCodeImplFail("手机注册验证码无效");
                    }else{
                        impl.onCompleteInfoValidataCodeImplFail("服务器未知错误");
                    }
                } catch (JSONException e) {
                    impl.onCompleteInfoValidataCodeImplFail("json解析错误");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String responseString) {
                impl.onCompleteInfoValidataCodeImplFail("网络问题");
            }
        });
    }

    /**
     * Submits the completed info. Transport failures, parse errors and non-200 statuses all call
     * the same argument-less onCompleteInfoFail, so the caller cannot tell them apart.
     */
    public static void completeInfo(String requestURL, Map<String, String> map, final CompleteInfoImpl impl){
        TinHttpClient.getInstance().post(requestURL, map, new TinHttpClientInterface() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int status = jsonObject.getInt("status");
                    if(status == 200){
                        impl.onCompleteInfoSuccess();
                    }else{
                        impl.onCompleteInfoFail();
                    }
                } catch (JSONException e) {
                    impl.onCompleteInfoFail();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String responseString) {
                impl.onCompleteInfoFail();
            }
        });
    }
}
