/*
 * Stand-in for the Aliyun one-key login SDK (com.mobile.auth.gatewayauth), which no registry here serves: a device whose carrier environment is available. The
 * environment check answers 600024, preloading succeeds, and getLoginToken reports the page shown (600001)
 * and then a login token (600000) to the listener, on the main thread. The token is the system property
 * "stubs.aliyun.onekey.token" (the backend stand-in reads the same setting), else a fresh random one.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private TokenResultListener listener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig authUIConfig;
    private String sdkInfo;
    private boolean protocolChecked;
    private boolean landscapeFullScreen;

    private final Context context;

    private PhoneNumberAuthHelper(Context context, TokenResultListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context, listener);
        } else {
            instance.listener = listener;
        }
        return instance;
    }

    /**
     * The carrier of the SIM: "CMCC", "CUCC" or "CTCC" from the operator code, else "".
     */
    public String getCurrentCarrierName() {
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return "";
        }
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CMCC";
            case "46001": case "46006": case "46009":
                return "CUCC";
            case "46003": case "46005": case "46011":
                return "CTCC";
            default:
                return "";
        }
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    private void report(String code, String msg, String token) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", code).put("msg", msg);
            if (token != null) {
                obj.put("token", token);
            }
        } catch (JSONException ignored) {
            // keys and values are plain strings
        }
        String json = obj.toString();
        handler.post(() -> {
            TokenResultListener l = listener;
            if (l != null) {
                l.onTokenSuccess(json);
            }
        });
    }

    public void checkEnvAvailable() {
        report("600024", "终端支持认证", null);
    }

    public void checkEnvAvailable(int type) {
        checkEnvAvailable();
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener preLoginListener) {
        handler.post(() -> preLoginListener.onTokenSuccess("stub"));
    }

    public void getLoginToken(Context context, int timeout) {
        String token = System.getProperty("stubs.aliyun.onekey.token");
        if (token == null || token.isEmpty()) {
            token = UUID.randomUUID().toString();
        }
        report("600001", "唤起授权页成功", null);
        report("600000", "获取token成功", token);
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public AuthUIConfig getAuthUIConfig() {
        return authUIConfig;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public boolean isProtocolChecked() {
        return protocolChecked;
    }

    public void setProtocolChecked(boolean checked) {
        protocolChecked = checked;
    }

    public void keepAuthPageLandscapeFullSreen(boolean fullScreen) {
        landscapeFullScreen = fullScreen;
    }
}
