/*
 * Connects a Cocos2d-x JavaScript game to a channel-specific SDK and to account login, with all
 * state held in static fields. onApplicationCreate picks the SDK instance from the channel name,
 * and most lifecycle and login calls forward to it, so it must run first. Login takes one of two
 * paths: an anonymous join over HTTP, or a WeChat QR page in a WebView overlay whose JavaScript
 * bridge passes a code to NetWorkController. Both paths report back by evaluating onLoginResult on
 * the GL thread, and the overlay and its isLogining guard are shared with back-press handling.
 */
package com.brinovel.thirdpartylib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenririo.common.TinInfo;
import com.zenririo.common.TinReturnKey;
import com.zenririo.common.ZenriRio;
import com.zenririo.http.TinHttpClient;
import com.zenririo.http.TinHttpClientInterface;
import com.zenririo.userCenter.networkcontroller.NetWorkController;
import com.zenririo.userCenter.networkcontroller.impl.WxLoginImpl;
import com.zenririo.userCenter.userCenter;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class TinThirdPartyContext {

    /**
     * Channel SDK instance, null until onApplicationCreate assigns it; thirdPartyInit, vistorLogin
     * on OTT channels and the lifecycle forwarders dereference it without a check.
     */
    private static TinThirdPartyPay thirdPartyPay;
    private static String wxLoginHtml = "https://login.service.example/market/tvLogin/";
    /**
     * The WebView of the overlay currently shown, or null when none is shown; removeWebView tests
     * it to decide whether there is anything to tear down.
     */
    private static WebView webView;
    private static RelativeLayout insertLayout;
    /**
     * Guards showWXLoginQr against repeated taps. It is set when an overlay is built and cleared
     * only by removeWebView, so an overlay whose page never answers stays guarded until back is
     * pressed.
     */
    private static boolean isLogining = false;
    private static String TAG = "TinThirdPartyContext";

    /**
     * Passed to userLoginWithWechat together with the code from the page, so setWechatId must be
     * called before the page delivers its code.
     */
    private static String wechatId;
    private static boolean isFullScreenWxLogin = true;

    /**
     * Filled from the anonymous-join response; starts as an empty string, while setProjectIDNull
     * can make it null, which getProjectID maps back to "".
     */
    public static String projectID = "";
    private static String mGameUserId;
    protected static String userOnlyMark;
    protected static String thirdPartyId;

    public static final int THIRDPARTY_LOGIN_JSON_PARSE_ERROR = 2013;
    public static final int THIRDPARTY_LOGIN_FAIL = 2014;

    public static void thirdPartyInit() {
        // Hands login to the channel SDK; this throws if onApplicationCreate has not set
        // thirdPartyPay.
        thirdPartyPay.login();
    }

    /**
     * 渠道游客登录
     */
    public static void vistorLogin() {
        // Any channel name containing "OTT" uses the SDK's own guest login; every other channel
        // takes the generic anonymous join below.
        if (TinInfo.channel().contains("OTT")) {
            thirdPartyPay.vistorLogin();
        } else {

            /**
             * 非OTT渠道游客登录逻辑：
             * 清空thirdPartyId
             * 将本地的UDID保存到文件
             * 调用通用的游客登录方式
             */

            TinThirdPartyContext.setThirdPartyIdNull();
            TinThirdPartyContext.saveUdid2File();
            // Sends an empty thirdPartyUserInfo, so the server sees only the anonymous request for
            // this device.
            TinThirdPartyContext.questAnonymousJion("");
        }
    }

    public static void setWechatId(String wechatId) {
        TinThirdPartyContext.wechatId = wechatId;
    }

    public static void setFullScreenWxLogin(boolean fullScreenWxLogin) {
        TinThirdPartyContext.isFullScreenWxLogin = fullScreenWxLogin;
    }

    public static void showWXLoginQr() {
        Log.i(TinThirdPartyContext.TAG, "显示微信登录的二维码");
        ((Activity) ZenriRio.mContext).runOnUiThread(new Runnable() {

            @Override
            @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
            public void run() {
                Log.i(TAG, "主线程中加载WebView");
                // Runs on the UI thread, so reading and setting the flag here is not raced by
                // another showWXLoginQr call.
                if (isLogining) {
                    Log.i(TAG, "正在登录中，不响应用户的连续点击操作");
                    return;
                }
                isLogining = true;
                webView = new WebView(ZenriRio.mContext);

                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);

                // Remote WebView debugging is turned on only for debuggable builds on API 19 or
                // later, where the call exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        && (ZenriRio.mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                    WebView.setWebContentsDebuggingEnabled(true);

                // The login page calls wxLoginCode through the name "RalnezaBridgeAndroid". The
                // call arrives off the UI thread, which is why every outcome goes through
                // removeWebView to reach the UI thread.
                webView.addJavascriptInterface(new Object() {
                    @SuppressWarnings("unused")
                    @JavascriptInterface
                    public void wxLoginCode(String code) {
                        Log.i(TAG, "wechatId=" + wechatId);
                        Log.i(TAG, "code=" + code);
                        // Each callback reports its outcome to the game first and then tears down
                        // the overlay through removeWebView.
                        NetWorkController.getInstance().userLoginWithWechat(new WxLoginImpl() {

                            @Override
                            public void onWxLoginSuccess() {
                                Log.i(TAG, "onWxLoginSuccess");
                                onLoginSuccessForCocos2d("");
                                removeWebView();
                            }

                            @Override
                            public void onWxLoginOverdue(int errCode, String errMsg) {
                                Log.i(TAG, "onWxLoginOverdue");
                                //设置返回的access_token,openid,refresh_token失效和userCenter里面的微信用户信息为空
                                userCenter.setwxloginKeyNull();
                                userCenter.setWeChatUserInfoNull();
                                userCenter.setProjectIdNull();

                                onLoginFailedForCocos2d(errCode, errMsg);

                                removeWebView();
                            }

                            @Override
                            public void onWxLoginFail(int errCode, String errMsg) {
                                Log.i(TAG, "onWxLoginFail");
                                //设置返回的access_token,openid,refresh_token失效和userCenter里面的微信用户信息为空
                                userCenter.setwxloginKeyNull();
                                userCenter.setWeChatUserInfoNull();
                                userCenter.setProjectIdNull();

                                onLoginFailedForCocos2d(errCode, errMsg);

                                removeWebView();
                            }

                        }, wechatId, code);
                    }
                }, "RalnezaBridgeAndroid");

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.i(TAG, "shouldOverrideUrlLoading-->url=" + url);
                        // Loads the new URL in the same WebView, keeping the whole login flow
                        // inside the overlay.
                        view.loadUrl(url);
                        return false;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        Log.i(TAG, "onPageFinished-->url=" + url);
                        // After every page load, this asks the page's ralnezaBridge object to call
                        // back wxLoginCode; the code then reaches the Java object registered
                        // above.
                        webView.loadUrl("javascript:ralnezaBridge.call('wxLoginCode')");
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                                   SslError error) {
                        // Any certificate error cancels the load, so the page stays blank instead
                        // of loading over an unverified connection.
                        if (handler != null) {
                            handler.cancel();
                        }
                    }
                });
                webView.loadUrl(wxLoginHtml);

                // Each call builds a new WebView and overlay. removeWebView detaches the overlay
                // from the activity and destroys the WebView.
                insertLayout = new RelativeLayout(ZenriRio.mContext);
                DisplayMetrics dm = ZenriRio.mContext.getResources().getDisplayMetrics();
                int width = dm.widthPixels;
                int height = dm.heightPixels;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // In windowed mode the margins leave a 600 by 600 box centred horizontally and
                // moved 100 px down. On a 1920x1080 screen: left and right = (1920-600)/2 = 660,
                // top = (480+200)/2 = 340, bottom = (480-200)/2 = 140, leaving 1080-340-140 = 600
                // px of height.
                if (!isFullScreenWxLogin) {
                    width = width - 600;
                    layoutParams.leftMargin = (int) ((double) width * 0.5);
                    height = height - 600;
                    layoutParams.topMargin = (int) ((double) (height + 200) * 0.5);

                    layoutParams.rightMargin = layoutParams.leftMargin;
                    layoutParams.bottomMargin = (int) ((double) (height - 200) * 0.5);

                    // A scale of 99 percent shows the page at just under its natural size inside
                    // the reduced box.
                    webView.setInitialScale(99);
                    webView.setLayoutParams(layoutParams);
                }
                // The same parameters are passed here, so in full-screen mode the WebView fills
                // the overlay and in windowed mode the margins apply.
                insertLayout.addView(webView, layoutParams);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                ((Activity) ZenriRio.mContext).addContentView(insertLayout, params);
            }
        });
    }

    /**
     * Checks the URL against the CA store bundled as a raw resource. It loads a BKS keystore,
     * builds trust managers from it and makes an OkHttp request with that socket factory. The
     * SslErrorHandler is released asynchronously: proceed on any response, or cancel plus a toast
     * on failure.
     */
    private static void checkCertificates(final SslErrorHandler sslHandler, final String url) {
        InputStream input = null;
        try {
            input = ZenriRio.mContext.getResources().openRawResource(com.brinovel.zenririo.R.raw.cacerts);
            KeyStore keystore = KeyStore.getInstance("BKS");
            //加载raw目录下的cacerts证书库
            keystore.load(input, "123456".toCharArray());

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keystore);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory())
                    .build();
            Request request = new Request.Builder().url(url).build();

            // The callback runs on an OkHttp thread, which is why the toast is posted to the UI
            // handler.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sslHandler.cancel();
                    ZenriRio.getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ZenriRio.mContext, "证书验证失败，请返回重试！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //load webpage
                    sslHandler.proceed();
                }
            });
        } catch (Exception e) {
            // Exceptions while loading the keystore or building the client are only printed; the
            // handler then gets neither proceed nor cancel here.
            e.printStackTrace();
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取projectID, 为空时返回空串
     */
    public static String getProjectID() {
        // Callers always get a string, never null, even after setProjectIDNull.
        return projectID == null ? "" : projectID;
    }

    public static void setProjectIDNull() {
        projectID = null;
    }

    /**
     * 游戏内UserId
     *
     * @param userId the userId
     */
    public static void setGameUserId(String userId) {
        mGameUserId = userId;
    }

    public static String getGameUserId() {
        return mGameUserId;
    }

    public static String getUserOnlyMark() {
        // The value is cached after the first successful lookup; while it stays null, each call
        // retries the file and the device UUID.
        if (userOnlyMark == null) {
            HashMap<String, String> info = TinWriteUUIDInfo2File.readFromFile();
            final String uuid = TinInfo.getUUID(ZenriRio.mContext);
            if (info != null) {
                // The file saved by saveUdid2File takes priority over the device UUID. A file
                // without a "UUID" key leaves the mark null, because this branch wins whenever the
                // map exists.
                TinThirdPartyContext.userOnlyMark = info.get("UUID");
            } else if (!TinInfo.isEmpty(uuid)) {
                TinThirdPartyContext.userOnlyMark = uuid;
            }
        }
        return userOnlyMark;
    }

    public static void setThirdPartyIdNull() {
        thirdPartyId = null;
    }

    public static void setThirdPartyId(String thirdPartyId) {
        TinThirdPartyContext.thirdPartyId = thirdPartyId;
    }

    public static String getThirdPartyId() {
        // Same null-to-empty mapping as getProjectID, so vistorLogin's cleared id reads as "".
        return thirdPartyId == null ? "" : thirdPartyId;
    }

    public static void setUserOnlyMark(String markId) {
        userOnlyMark = markId;
    }

    public static void setLargeEffectMode(final boolean enable) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // A fixed locale keeps %d as ASCII digits whatever the device locale, so the
                // evaluated script is always setLargeEffectMode(1); or setLargeEffectMode(0);.
                String setMode = enable ? String.format(Locale.CHINA, "setLargeEffectMode(%d);", 1) : String.format(Locale.CHINA, "setLargeEffectMode(%d);", 0);

                // Evaluation happens inside the Runnable because the Cocos2d-x JavaScript engine
                // must be called on the GL thread.
                Cocos2dxJavascriptJavaBridge.evalString(setMode);
            }
        });
    }

    public static void questAnonymousJion(String thirdPartyUserInfo) {

        HashMap<String, String> params = new HashMap<>();
        params.put("thirdPartyUserInfo", thirdPartyUserInfo);


        TinHttpClient.getInstance()
                .post("https://" + "api.service.example" + "/jojosherlock/v1/account/anonymousJoin", params, new TinHttpClientInterface() {
                    @Override
                    public void onSuccess(String responseString) {
                        Log.e(TAG, responseString);
                        JSONObject json;
                        try {
                            json = new JSONObject(responseString);
                            if (json.getInt("status") == 200) {
                                // A status of 200 without data.sherlockUserId throws JSONException
                                // and ends in the 2010 path, leaving projectID unchanged.
                                TinThirdPartyContext.projectID = json.getJSONObject("data").getString("sherlockUserId");
                                Log.i(TAG, "projectID=" + projectID);
                                // Passes the cached userOnlyMark field rather than the
                                // thirdPartyUserInfo argument.
                                onLoginSuccessForCocos2d(TinThirdPartyContext.userOnlyMark);
                            } else {
                                //服务端返回状态错误
                                onLoginFailedForCocos2d(2010 + 2, responseString);
                            }
                        } catch (JSONException e) {
                            //json解析错误
                            e.printStackTrace();
                            onLoginFailedForCocos2d(2010, "2010");
                        }
                    }

                    @Override
                    public void onFailure(final String responseString) {
                        Log.e(TAG, "游客登录游戏失败！" + responseString);

                        // Network failures also show a toast; this callback may run off the UI
                        // thread, so the toast is posted.
                        ZenriRio.getUIHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ZenriRio.mContext, "登录游戏失败：" + responseString, Toast.LENGTH_SHORT).show();
                            }
                        });
                        onLoginFailedForCocos2d(2011, responseString); //游客登录网络错误
                    }
                });
    }

    public static void saveUdid2File() {

        String UUID = TinInfo.udid();
        HashMap<String, String> info = new HashMap<>();
        // Uses the same "UUID" key that getUserOnlyMark reads back, so this sets the mark on a
        // later call when the cache is still null.
        info.put("UUID", UUID);
        try {
            TinWriteUUIDInfo2File.write2file(info);
        } catch (Exception e) {
            // A failed write is only printed; the guest login continues, and getUserOnlyMark then
            // falls back to the device UUID.
            e.printStackTrace();
        }
    }

    //响应客户端登录成功流程(Cocos2dx分支)
    public static void onLoginSuccessForCocos2d(String userOnlyMark) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Always sends status 1, code 0 and empty text; the userOnlyMark argument is not
                // part of the message.
                final String loginSuccessMsg = String.format(Locale.CHINA, "onLoginResult(%d,%d,\"%s\");", 1, 0, "");

                Log.e(TAG, "loginSuccessMsg=" + loginSuccessMsg);
                Cocos2dxJavascriptJavaBridge.evalString(loginSuccessMsg);
            }
        });
    }

    //响应客户端登录失败流程(Cocos2dx分支)
    public static void onLoginFailedForCocos2d(final int errorCode, String errorMsg) {
        Log.e(TAG, "onLoginFailedForCocos2d=" + "errorCode: " + errorCode + "=" + "errorMSg: " + errorMsg);

        try {
            //错误信息先转为Base64再传给JS
            final String errorMsgBase64 = Base64.encodeToString(errorMsg.getBytes("utf-8"), Base64.NO_WRAP);
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    final String loginFailedMsg = String.format(Locale.CHINA, "onLoginResult(%d,%d,\"%s\");", 0, errorCode, errorMsgBase64);

                    Log.e(TAG, "loginFailedMsg=" + loginFailedMsg);
                    Cocos2dxJavascriptJavaBridge.evalString(loginFailedMsg);
                }
            });

        } catch (Exception e) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    final String loginFailedMsg = String.format(Locale.CHINA, "onLoginResult(%d,%d,\"%s\");", 0, errorCode, "");

                    Log.e(TAG, "loginFailedMsg=Exception==" + loginFailedMsg);
                    Cocos2dxJavascriptJavaBridge.evalString(loginFailedMsg);
                }
            });
        }
    }

    public static void onApplicationCreate(Application context) {
        Log.i(TAG, "TinPayContext--->onApplicationCreate");

        //创建并保存当前渠道的SDK实例
        thirdPartyPay = TinTVPayFactory.getTVPayInstance(TinInfo.channel());
        Log.i(TAG, "TinPayFactory.createPay=" + thirdPartyPay.getClass().getName() + "\n hashCode=" + thirdPartyPay.hashCode());
        thirdPartyPay.onApplicationCreate(context);
    }

    public static void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "TinPayContext--->onMainActivityCreate");
        thirdPartyPay.onMainActivityCreate(activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "TinPayContext--->onActivityResult");
        thirdPartyPay.onActivityResult(requestCode, resultCode, data);
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "TinPayContext--->onDestroy");
        thirdPartyPay.onDestroy(activity);
    }

    public static void onBackPressed() {
        Log.i(TAG, "TinPayContext--->onBackPressed");
        ((Activity) ZenriRio.mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Back is taken by an active WeChat overlay or payment. Otherwise it goes to the
                // generic exit prompt.
                if (isLogining || TinThirdPartyPay.isPaying()) {
                    // removeWebView posts a further Runnable, so the overlay is actually removed
                    // after this one finishes.
                    removeWebView();

                    if (thirdPartyPay != null) {
                        thirdPartyPay.onBackPressed();
                        // The paying flag is cleared only when an SDK instance exists; without one
                        // it keeps its value.
                        TinThirdPartyPay.SetPayingStatus(false);
                    }
                } else {
                    Log.i(TAG, "WebView Null");
                    TinReturnKey.ToastToExit();
                }
            }
        });
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "TinPayContext--->onResume");
        thirdPartyPay.onResume(activity);
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "TinPayContext--->onPause");
        thirdPartyPay.onPause(activity);
    }

    public static String channelDescribe() {
        // Returns an empty string when onApplicationCreate has not run yet.
        if (thirdPartyPay != null) {
            return thirdPartyPay.channelDescribe();
        } else
            return "";
    }

    public static void removeWebView() {
        ((Activity) ZenriRio.mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // webView is null before showWXLoginQr and after a removal. Then, back-press
                // handling leaves isLogining untouched.
                if (webView != null) {
                    // Order matters: the overlay is detached from the activity's content before
                    // the WebView leaves it and is destroyed, and isLogining is cleared last, so a
                    // new showWXLoginQr is accepted only after teardown.
                    insertLayout.setVisibility(View.INVISIBLE);
                    ((ViewGroup) insertLayout.getParent()).removeView(insertLayout);
                    insertLayout.removeView(webView);
                    webView.destroy();
                    webView = null;
                    isLogining = false;
                }
            }
        });
    }
}
