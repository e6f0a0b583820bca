package com.zenririo.userCenter.networkcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.brinovel.thirdpartylib.TinThirdPartyContext;
import com.brinovel.wechat.TinWXAPIManager;
import com.brinovel.wechat.TinWXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenririo.common.ZenriRio;
import com.zenririo.userCenter.networkcontroller.impl.ValidateTokenImpl;
import com.zenririo.userCenter.userCenter;
import com.zenririo.userCenter.view.wxbd.WXBDEntryActivity;

import backend.BackendServer;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

/** The legacy user centre as the TV pay glue reaches it: WeChat code logins and token validation. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkControllerTest {

    private final String[] result = new String[1];
    private Activity game;

    private final ValidateTokenImpl callback = new ValidateTokenImpl() {
        @Override
        public void onValidateTokenSuccess(String message) {
            result[0] = "ok:" + message;
        }

        @Override
        public void onValidateTokenFail(String message) {
            result[0] = "fail:" + message;
        }
    };

    @Before
    public void setUp() {
        BackendServer.start();
        // The game's activity, as the TV app sets it.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        ZenriRio.mContext = game;
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    private void storeAccount(String account, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("usercenterdata", 0).edit()
                .putString("account", account).putString("password", password).putString("account_type", "phone")
                .remove("user_info").commit();
    }

    @Test
    public void noAccountAndNoTokenFailsWithOne() {
        NetWorkController.getInstance().validateToken(callback);
        assertEquals("fail:1", result[0]);
    }

    /** The WeChat QR page hands its code over; login_wx, the login key and the join sign in; the game hears it. */
    @Test
    public void weChatQrLoginSignsInAndTheTokenValidates() throws Exception {
        BackendServer.registerWechatCode("tv-code-1", "tv-open-1");
        TinThirdPartyContext.setWechatId("wx-tv");
        TinThirdPartyContext.showWXLoginQr();
        ShadowLooper.idleMainLooper();
        Field f = TinThirdPartyContext.class.getDeclaredField("webView");
        f.setAccessible(true);
        Object bridge = shadowOf((WebView) f.get(null)).getJavascriptInterface("RalnezaBridgeAndroid");
        Method wxLoginCode = bridge.getClass().getMethod("wxLoginCode", String.class);
        wxLoginCode.setAccessible(true);
        wxLoginCode.invoke(bridge, "tv-code-1");
        assertTrue(waitFor(() -> Cocos2dxJavascriptJavaBridge.evaluated().contains("onLoginResult(1,0,\"\");")));
        assertTrue(userCenter.getInstance().getLoginState());
        NetWorkController.getInstance().validateToken(callback);
        assertTrue(waitFor(() -> result[0] != null));
        assertEquals("ok:token有效", result[0]);
    }

    /** A WeChat account bound to no phone account is sent to the binding pages. */
    @Test
    public void unboundWeChatLoginOpensTheBindingEntry() throws Exception {
        BackendServer.registerWechatCode("tv-code-2", "tv-open-2");
        TinWXAPIManager.setContext(game, "wx-tv");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "tv-code-2";
        Robolectric.buildActivity(TinWXEntryActivity.class).get().onResp(resp);
        assertTrue(waitFor(() -> shadowOf(game).peekNextStartedActivity() != null));
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(WXBDEntryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromWXLogin", false));
        assertEquals("tv-open-2", NetWorkController.getWechatIDRalneza());
    }

    /** Without a token the stored account logs in again (the "2" answer), after which its token validates. */
    @Test
    public void storedAccountRenewsTheToken() throws Exception {
        BackendServer.registerLegacyAccount("13800000001", "pw-1");
        storeAccount("13800000001", "pw-1");
        NetWorkController.getInstance().validateToken(callback);
        assertTrue(waitFor(() -> result[0] != null));
        assertEquals("ok:2", result[0]);
        result[0] = null;
        NetWorkController.getInstance().validateToken(callback);
        assertTrue(waitFor(() -> result[0] != null));
        assertEquals("ok:token有效", result[0]);
    }

    /** A stored password the user centre refuses opens the manual login page instead of answering. */
    @Test
    public void refusedStoredPasswordOpensManualLogin() throws Exception {
        BackendServer.registerLegacyAccount("13800000002", "pw-2");
        storeAccount("13800000002", "wrong");
        NetWorkController.getInstance().validateToken(callback);
        assertTrue(waitFor(() -> shadowOf(game).peekNextStartedActivity() != null));
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(WXBDEntryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromValidataToken", false));
        assertEquals(null, result[0]);
    }
}
