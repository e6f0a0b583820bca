package com.brinovel.JoJoSherlock.common.bridge

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.brinovel.JoJoSherlock.AgreedApp
import com.brinovel.JoJoSherlock.feature.initialize.InitializeHelper
import com.jaltetro.bridge.base.AndroidBridge
import com.jaltetro.support.account.login.AccountTestApp
import com.jaltetro.support.game.core.GameSherlockCache
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 10: the Cocos game's script asks the app for its login screen. */
@RunWith(RobolectricTestRunner::class)
class GameAccountHandlerTest {

    @Test
    fun theGameOpensTheLoginScreen() {
        backend.BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        GameSherlockCache.init(app)
        InitializeHelper.instance.initializeSubProgress()
        // the account SDK joined as the app's start joins it
        AccountTestApp.start()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        AndroidBridge.cocos2dxCallAndroid("jojo://com.jaltetro.bridge.login.GameAccountHandler/showLoginUI?param=%7B%7D&req_sn=c_login")
        assertEquals("cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity",
            AgreedApp.nextStarted()?.component?.className)
    }
}
