package com.brinovel.paylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.zenririo.userCenter.networkcontroller.NetWorkControllerTest.storeAccount;
import static com.zenririo.userCenter.networkcontroller.NetWorkControllerTest.waitFor;

import android.app.Activity;

import com.zenririo.common.ZenriRio;
import com.zenririo.userCenter.networkcontroller.NetWorkController;
import com.zenririo.userCenter.networkcontroller.impl.ValidateTokenImpl;
import com.zenririo.userCenter.userCenter;

import backend.BackendServer;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

/** The TV QR payment as the game script starts it, signed in through the legacy user centre. */
@RunWith(RobolectricTestRunner.class)
public class TinPayContextTest {

    private static final String MOBILE = "13800000031";
    private int from;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // The game's activity registers itself as the TV game does (context and UI handler).
        ZenriRio.SetContext(Robolectric.buildActivity(Activity.class).setup().get());
        // Signed in as the legacy user centre does it: the stored account logs in and its token validates.
        BackendServer.registerLegacyAccount(MOBILE, "pw-31");
        storeAccount(MOBILE, "pw-31");
        final String[] signedIn = new String[1];
        NetWorkController.getInstance().validateToken(new ValidateTokenImpl() {
            @Override
            public void onValidateTokenSuccess(String message) {
                signedIn[0] = message;
            }

            @Override
            public void onValidateTokenFail(String message) {
                signedIn[0] = "fail:" + message;
            }
        });
        assertTrue(waitFor(() -> signedIn[0] != null));
        assertEquals("2", signedIn[0]);
        from = Cocos2dxJavascriptJavaBridge.evaluated().size();
    }

    @After
    public void tearDown() {
        TinPayContext.endShowQR();
    }

    private List<String> scripts() {
        List<String> all = Cocos2dxJavascriptJavaBridge.evaluated();
        return all.subList(from, all.size());
    }

    private String qrLayer() {
        for (String s : scripts()) {
            if (s.startsWith("ShowQRLayer(\"")) {
                return s.substring(13, s.length() - 3);
            }
        }
        return null;
    }

    private boolean payResult() {
        return scripts().stream().anyMatch(s -> s.startsWith("OnPayResult("));
    }

    /** The QR code is shown, polling finds the order unpaid until the phone pays it, then the script hears success. */
    @Test
    public void qrPaymentIsShownPolledAndPaid() throws Exception {
        TinPayContext.paymentTV("sku-1", "wechat");
        assertTrue(waitFor(() -> qrLayer() != null));
        assertTrue(new File(qrLayer()).isFile());
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("qr").stream().anyMatch(l -> l.msg.contains("\"isPay\":0"))));
        assertFalse(payResult());
        BackendServer.payLatestOrder(MOBILE);
        assertTrue(waitFor(this::payResult));
        assertEquals("OnPayResult(1,\"sku-1\");", scripts().get(scripts().size() - 1));
    }

    /** A token the pay server no longer knows is renewed through the legacy user centre and the order made again. */
    @Test
    public void expiredTokenIsRenewedAndThePrepayRetried() throws Exception {
        userCenter.getInstance().getUserCenterUser_info().setAuth_token("tm_expired");
        userCenter.getInstance().saveUseino();
        TinPayContext.paymentTV("sku-2", "wechat");
        assertTrue(waitFor(() -> qrLayer() != null));
        assertFalse(payResult());
        assertNotEquals("tm_expired", userCenter.getInstance().getToken_());
    }
}
