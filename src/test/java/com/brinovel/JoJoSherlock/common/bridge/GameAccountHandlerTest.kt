package com.brinovel.JoJoSherlock.common.bridge

import androidx.appcompat.app.AppCompatActivity
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.jaltetro.bridge.base.AndroidBridge
import com.jaltetro.support.account.login.AccountTestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 10: the Cocos game's script asks the app for its login screen. */
@RunWith(RobolectricTestRunner::class)
class GameAccountHandlerTest {

    @Test
    fun theGameOpensTheLoginScreen() {
        HomeTestEnv.gameProcess()
        // the account SDK joined as the app's start joins it
        AccountTestApp.start()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        AndroidBridge.cocos2dxCallAndroid("jojo://com.jaltetro.bridge.login.GameAccountHandler/showLoginUI?param=%7B%7D&req_sn=c_login")
        assertEquals("cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity",
            HomeTestEnv.nextStarted()?.component?.className)
    }
}
