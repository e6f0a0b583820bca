/*
 * Posts account-binding requests through the TinHttpClient singleton and turns the JSON reply into
 * BindingAccount callbacks. binding links an existing account and bindingNewAccount registers a
 * new one. The only difference is how they map non-200 status codes to messages. On status 200
 * both read data.login_key, store it through userCenter, start a login with that key through
 * NetWorkController and then report success. An unknown status, a body that cannot be parsed and a
 * transport failure all end in onBindFail with a readable message.
 */
package com.zenririo.userCenter.networkcontroller;

import android.util.Log;

import com.zenririo.http.TinHttpClient;
import com.zenririo.http.TinHttpClientInterface;
import com.zenririo.userCenter.networkcontroller.impl.BindingAccount;
import com.zenririo.userCenter.userCenter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Binding {
    /**
     * Binds to an existing account. The map holds the form fields exactly as the server expects
     * them, and impl receives exactly one callback for each reply.
     */
    public static void binding(String requestURL, Map<String, String> map, final BindingAccount impl) {
        TinHttpClient.getInstance().post(requestURL, map, new TinHttpClientInterface() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    // the response carries the login_key, so it is not logged
                    Log.i("wxbd", "bindingOnSuccess");
                    JSONObject jsonObject = new JSONObject(responseString);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // The key is saved before the login starts and before onBindingSuccess
                        // runs, so a success listener already finds it stored. If "data" or
                        // "login_key" is missing, a JSONException lands in the catch and the
                        // caller gets onBindFail even though the status was 200.
                        userCenter.getInstance().saveLoginKey(jsonObject.getJSONObject("data").getString("login_key"));
                        NetWorkController.getInstance().userLoginWithLoginKey(jsonObject.getJSONObject("data").getString("login_key"), null);
                        impl.onBindingSuccess();
                    } else if (status == 40200) {
                        impl.onBindFail("手机号码尚未注册");
                    } else if (status == 40202) {
                        impl.onBindFail("手机密码错误");
                    } else if (status == 40900) {
                        impl.onBindFail("该通行证已经绑定其他微信");
                    }else if (status == 40901) {
                        impl.onBindFail("输入的账号为示例应用账号,请勿重复绑定");
                    } else {
                        // Any status not listed above reaches the caller with its number appended;
                        // for example 500 gives the text plus "500".
                        impl.onBindFail("未知状态码:" + status);
                    }
                } catch (JSONException e) {
                    // Reached when the body is not JSON or has no int "status". The exception text
                    // is shown to the user as a server fault.
                    impl.onBindFail("服务器故障:" + e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String responseString) {
                // On this path only the failure body is logged, because it carries no login_key.
                Log.i("wxbd", "bindingOnFailure=" + responseString);
                impl.onBindFail("网络故障");
            }
        });
    }

    /**
     * Registers a new account and binds it in one request. Its status table differs from
     * binding's: 40100, 40101 and 40700 only appear here, and 40900 and 40901 get different
     * wording.
     */
    public static void bindingNewAccount(String requestURL, Map<String, String> map, final BindingAccount impl) {
        TinHttpClient.getInstance().post(requestURL, map, new TinHttpClientInterface() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    // the response carries the login_key, so it is not logged
                    Log.i("wxbd", "bindingNewAccountOnSuccess");
                    JSONObject responseObj = new JSONObject(responseString);
                    int status = responseObj.getInt("status");
                    if (status == 200) {
                        // 绑定成功，存储login_key
                        userCenter.getInstance().saveLoginKey(responseObj.getJSONObject("data").getString("login_key"));
                        NetWorkController.getInstance().userLoginWithLoginKey(responseObj.getJSONObject("data").getString("login_key"), null);
                        impl.onBindingSuccess();
                    } else if (status == 40100) {
                        impl.onBindFail("该手机号码已经被注册");
                    } else if (status == 40101) {
                        impl.onBindFail("该邮件地址已经被注册");
                    } else if (status == 40700) {
                        impl.onBindFail("手机注册验证码无效");
                    } else if (status == 40900) {
                        impl.onBindFail("已经绑定其他微信号");
                    } else if (status == 40901) {
                        impl.onBindFail("该微信已经被其他账户绑定");
                    } else {
                        // Statuses with no entry above fall through here with the number appended.
                        impl.onBindFail("错误状态码:" + status);
                    }
                } catch (JSONException e) {
                    impl.onBindFail("服务器故障:" +e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String responseString) {
                impl.onBindFail("网络错误");
            }
        });
    }
}
