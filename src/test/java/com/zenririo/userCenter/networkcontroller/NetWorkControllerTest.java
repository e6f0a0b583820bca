package com.zenririo.userCenter.networkcontroller;

import static org.junit.Assert.assertEquals;

import com.zenririo.common.ZenriRio;
import com.zenririo.userCenter.networkcontroller.impl.ValidateTokenImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Token validation as the TV pay glue calls it (NetWorkController.validateToken). */
@RunWith(RobolectricTestRunner.class)
public class NetWorkControllerTest {

    private final String[] result = new String[1];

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
        ZenriRio.mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void noAccountAndNoTokenFailsWithOne() {
        NetWorkController.getInstance().validateToken(callback);
        assertEquals("fail:1", result[0]);
    }

    @Test
    public void storedAccountWithoutTokenLogsInAgainAndReportsAFailedLogin() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("usercenterdata", 0).edit()
                .putString("account", "13800000000").putString("password", "x").putString("account_type", "phone").commit();
        NetWorkController.getInstance().validateToken(callback);
        // The handler logs in again with the stored account; with no user centre answering, the
        // renewal reports "3" (network error).
        long end = System.currentTimeMillis() + 15000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("fail:3", result[0]);
    }
}
