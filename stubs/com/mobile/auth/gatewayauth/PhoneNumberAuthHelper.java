/*
 * Stand-in for the Aliyun one-key login SDK (com.mobile.auth.gatewayauth), which no registry here serves: the
 * environment check follows the phone's SIM (600024 with a SIM ready, else the failure 600007) and preloading
 * succeeds. getLoginToken opens the authorization page (LoginAuthActivity), which reports itself shown (600001) and,
 * when its login button is tapped with the agreement ticked, a login token (600000), to the listener on the main
 * thread; setProtocolChecked ticks the page shown. The token is the system property "stubs.aliyun.onekey.token" (the
 * one a test registers with the backend stand-in), else a fresh random one.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PhoneNumberAuthHelper {
    static PhoneNumberAuthHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private TokenResultListener listener;
    AuthUIControlClickListener uiClickListener;
    private AuthUIConfig authUIConfig;
    private String sdkInfo;
    boolean protocolChecked;
    private boolean landscapeFullScreen;
    /** The authorization page now shown, if any. */
    LoginAuthActivity page;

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

    void report(String code, String msg, String token) {
        report(code, msg, token, true);
    }

    /** Hands a result to the listener: onTokenSuccess, or onTokenFailed when [success] is false. */
    void report(String code, String msg, String token, boolean success) {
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
            if (l != null && success) {
                l.onTokenSuccess(json);
            } else if (l != null) {
                l.onTokenFailed(json);
            }
        });
    }

    public void checkEnvAvailable() {
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && tm.getSimState() == android.telephony.TelephonyManager.SIM_STATE_READY) {
            report("600024", "终端支持认证", null);
        } else {
            report("600007", "未检测到sim卡", null, false);
        }
    }

    public void checkEnvAvailable(int type) {
        checkEnvAvailable();
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener preLoginListener) {
        handler.post(() -> preLoginListener.onTokenSuccess("stub"));
    }

    public void getLoginToken(Context context, int timeout) {
        // each page starts with the agreement unticked, as the project's adapter assumes
        protocolChecked = false;
        context.startActivity(new Intent(context, LoginAuthActivity.class));
    }

    /** The carrier's token for this device. */
    static String token() {
        String token = System.getProperty("stubs.aliyun.onekey.token");
        return token == null || token.isEmpty() ? UUID.randomUUID().toString() : token;
    }

    public void quitLoginPage() {
        if (page != null) {
            page.finish();
        }
    }

    public void hideLoginLoading() {
        if (page != null) {
            page.setLoading(false);
        }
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
        if (page != null) {
            page.setChecked(checked);
        }
    }

    public void keepAuthPageLandscapeFullSreen(boolean fullScreen) {
        landscapeFullScreen = fullScreen;
    }
}
