package com.zenririo.userCenter.networkcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.brinovel.thirdpartylib.TinThirdPartyContext;
import com.brinovel.wechat.TinWXAPIManager;
import com.brinovel.wechat.TinWXEntryActivity;
import com.brinovel.wechat.TinWeixinAccount;
import com.brinovel.zenririo.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenririo.common.ZenriRio;
import com.zenririo.userCenter.networkcontroller.impl.ValidateTokenImpl;
import com.zenririo.userCenter.userCenter;
import com.zenririo.userCenter.utils.Common;
import com.zenririo.userCenter.view.wxbd.WXBDEntryActivity;
import com.zenririo.userCenter.view.wxbd.WXBDFillValidataCodeActivity;
import com.zenririo.userCenter.view.wxbd.WXBDFinalActivity;
import com.zenririo.userCenter.view.wxbd.WXBDLoginActivity;

import backend.BackendServer;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

/** The legacy user centre as the TV pay glue reaches it: WeChat code logins, token validation, the binding pages. */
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

    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    public static void storeAccount(String account, String password) {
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

    /** A stored password the user centre refuses opens the manual login page; the password typed there answers "2". */
    @Test
    public void refusedStoredPasswordOpensManualLogin() throws Exception {
        BackendServer.registerLegacyAccount("13800000002", Common.ToMd5("secret02"));
        storeAccount("13800000002", "wrong");
        NetWorkController.getInstance().validateToken(callback);
        assertTrue(waitFor(() -> shadowOf(game).peekNextStartedActivity() != null));
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(WXBDEntryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromValidataToken", false));
        assertEquals(null, result[0]);
        Activity entry = Robolectric.buildActivity(WXBDEntryActivity.class, next).setup().get();
        type(entry, R.id.wxdb_input_account, "13800000002");
        entry.findViewById(R.id.wxbd_regist_next).performClick();
        Activity login = next(entry);
        type(login, R.id.wxdb_login_input_password, "secret02");
        login.findViewById(R.id.wxbd_login_login).performClick();
        assertTrue(waitFor(() -> result[0] != null));
        assertEquals("ok:2", result[0]);
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void typeCode(Activity page, String code) {
        int[] boxes = {R.id.wxbd_valicode_1, R.id.wxbd_valicode_2, R.id.wxbd_valicode_3, R.id.wxbd_valicode_4};
        for (int i = 0; i < 4; i++) {
            type(page, boxes[i], code.substring(i, i + 1));
        }
    }

    /** Waits for the page that `from` starts and opens it. */
    private static Activity next(Activity from) throws Exception {
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** An unbound WeChat account signs in; on the binding entry the user types a phone and goes on. */
    private Activity bindingEntryWithPhone(String code, String phone) throws Exception {
        userCenter.getInstance().exitLogin();
        BackendServer.registerWechatCode(code, "open-" + code);
        TinWXAPIManager.setContext(game, "wx-tv");
        TinWeixinAccount.getInstance().loginRequest(code);
        Activity entry = next(game);
        type(entry, R.id.wxdb_input_account, phone);
        entry.findViewById(R.id.wxbd_regist_next).performClick();
        return next(entry);
    }

    /** Existing phone account + its password: the WeChat account is bound and signed in, and later signs in directly. */
    @Test
    public void weChatBindsToAnExistingPhoneAccount() throws Exception {
        BackendServer.registerLegacyAccount("13800000011", Common.ToMd5("secret1"));
        Activity login = bindingEntryWithPhone("tv-code-11", "13800000011");
        assertTrue(login instanceof WXBDLoginActivity);
        type(login, R.id.wxdb_login_input_password, "secret1");
        login.findViewById(R.id.wxbd_login_login).performClick();
        assertTrue(waitFor(() -> userCenter.getInstance().getLoginState()));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        userCenter.getInstance().exitLogin();
        BackendServer.registerWechatCode("tv-code-12", "open-tv-code-11");
        TinWeixinAccount.getInstance().loginRequest("tv-code-12");
        assertTrue(waitFor(() -> userCenter.getInstance().getLoginState()));
        assertNull(shadowOf(game).peekNextStartedActivity());
    }

    /** A mistyped password is refused, and the login button takes another try. */
    @Test
    public void refusedBindingPasswordCanBeRetried() throws Exception {
        BackendServer.registerLegacyAccount("13800000051", Common.ToMd5("secret5"));
        Activity login = bindingEntryWithPhone("tv-code-51", "13800000051");
        type(login, R.id.wxdb_login_input_password, "wrong5");
        login.findViewById(R.id.wxbd_login_login).performClick();
        assertTrue(waitFor(() -> "手机密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(login.findViewById(R.id.wxbd_login_login).isEnabled());
    }

    /** New phone + the SMS code + a password: a new account holds the WeChat account, the final page shows, signed in. */
    @Test
    public void weChatBindsToANewPhoneAccount() throws Exception {
        Activity codePage = bindingEntryWithPhone("tv-code-21", "13800000021");
        assertTrue(codePage instanceof WXBDFillValidataCodeActivity);
        typeCode(codePage, BackendServer.lastSmsCode("13800000021"));
        codePage.findViewById(R.id.btn_nextstep).performClick();
        Activity password = next(codePage);
        type(password, R.id.wxdb_resetpwd_input_account, "secret2");
        password.findViewById(R.id.wxbd_resetpwd_next).performClick();
        assertTrue(next(password) instanceof WXBDFinalActivity);
        assertTrue(waitFor(() -> userCenter.getInstance().getLoginState()));
    }

    /** Existing phone account, password forgotten: the SMS code and a new password reset it and bind the WeChat account. */
    @Test
    public void forgottenPasswordIsResetAndTheWeChatBound() throws Exception {
        BackendServer.registerLegacyAccount("13800000041", Common.ToMd5("old-pw"));
        Activity login = bindingEntryWithPhone("tv-code-41", "13800000041");
        login.findViewById(R.id.exbd_login_forget_pwd).performClick();
        Activity find = next(login);
        find.findViewById(R.id.wxbd_findpwd_next).performClick();
        Activity codePage = next(find);
        typeCode(codePage, BackendServer.lastSmsCode("13800000041"));
        codePage.findViewById(R.id.btn_nextstep).performClick();
        Activity password = next(codePage);
        type(password, R.id.wxdb_resetpwd_input_account, "new-pw1");
        password.findViewById(R.id.wxbd_resetpwd_next).performClick();
        assertTrue(next(password) instanceof WXBDFinalActivity);
        assertTrue(userCenter.getInstance().getLoginState());
    }

    /** A wrong SMS code is refused and the code page stays. */
    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        Activity codePage = bindingEntryWithPhone("tv-code-31", "13800000031");
        typeCode(codePage, "0000".equals(BackendServer.lastSmsCode("13800000031")) ? "1111" : "0000");
        codePage.findViewById(R.id.btn_nextstep).performClick();
        assertTrue(waitFor(() -> "验证码输入有误,错误码:40700".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(codePage).peekNextStartedActivity());
    }
}
