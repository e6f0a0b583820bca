package com.jaltetro.support.account.login

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity.ALiOneKeyLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity
import com.blankj.utilcode.util.Utils
import com.brinovel.JoJoSherlock.common.util.HwHelper
import com.brinovel.JoJoSherlock.feature.initialize.AccountSensorCallback
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.brinovel.JoJoSherlock.feature.login.JoinRequest
import com.brinovel.JoJoSherlock.feature.login.LoginApi
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.common.SherlockConstant
import com.jaltetro.base.privacy.PrivacyHelper
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.info.InfoManager
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.account.user.UserVo
import com.jaltetro.base.network.NetworkManager
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Joins the account SDK the way InitializeHelper.initAccountSdk does: the app's network client,
 * keys, channel check, sensor callback and the join call after each login.
 */
object AccountTestApp {

    fun start(): Application {
        HomeTestEnv.mounted()
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        MMKV.initialize(app)
        // As SherlockApplication prepares what the account glue reads.
        SherlockCacheManager.init(app)
        EnvironmentManager.init(app)
        PrivacyHelper.init(
            app,
            "3.104.0",
            SherlockConstant.PRODUCT_KEY,
            InfoManager.getAppInfo().channel,
            "com.brinovel.JoJoSherlock.feature.splash.SplashActivity",
            { UserHelper.getUserInfo()?.token ?: "" }
        )
        // Once per process, as the app does: the SDK keeps the first client it is given.
        if (runCatching { NetworkManager.getOkHttpClient() }.isFailure) {
            NetworkManager.initialize(
                env = "RELEASE",
                productKey = SherlockConstant.PRODUCT_KEY,
                productSecret = SherlockConstant.PRODUCT_SECRET,
            )
        }
        AccountHelper.initialize(
            application = app,
            environment = "RELEASE",
            wxAppId = SherlockConstant.wechatAppId,
            oneKeyAppId = SherlockConstant.ALI_ONE_KEY,
            needHw = HwHelper.isHwChannel(),
            okHttpClient = NetworkManager.getOkHttpClient(),
            sensorCallback = AccountSensorCallback(),
            loginAfter = { state, uid, token ->
                if (token.isNullOrEmpty()) {
                    LoginStatus(state)
                } else {
                    val r = NetworkManager.createService(LoginApi::class.java)
                        .join(JoinRequest(AccountHelper.getLastLoginType().orEmpty(), token, SherlockConstant.wechatAppId))
                    // What the app keeps of a successful join (InitializeHelper.loginSuccess).
                    r.data?.let {
                        UserHelper.putOldSherlockToken(it.userInfo.token)
                        UserHelper.putOldSherlockUid(it.userInfo.userId.toString())
                        UserHelper.updateUserInfo(UserVo(state = 1, id = uid.orEmpty(), token = token))
                    }
                    if (r.isSuccess()) LoginStatus(state) else LoginStatus(state, LoginStatus.RESULT_FAIL, r.info ?: "")
                }
            },
        )
        return app
    }

    /** Runs the main looper until [done] holds or about five seconds pass. */
    fun waitFor(done: () -> Boolean): Boolean {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /**
     * Signs in as the app does: launchLogin, then the one-key login's authorization page, whose login button is tapped
     * with the agreement ticked.
     */
    fun signIn(mobile: String): LoginStatus {
        System.setProperty("stubs.aliyun.onekey.token", "onekey-$mobile")
        BackendServer.registerOneKeyToken("onekey-$mobile", mobile)
        var status: LoginStatus? = null
        tapLogin(openOneKeyLogin { status = it })
        assertTrue(waitFor { status != null })
        // the loading host the login button opened came and went
        HomeTestEnv.startedActivities()
        return status!!
    }

    /** Opens the login as the app does (launchLogin) up to the one-key login's authorization page. */
    fun openOneKeyLogin(result: ((LoginStatus) -> Unit)? = null): LoginAuthActivity {
        val host = host()
        AccountHelper.launchLogin(host, doLoginAfter = result)
        next<TranslucentActivity>(host)
        assertTrue(waitFor { shadowOf(host).peekNextStartedActivity() != null })
        return authPage(next<ALiOneKeyLoginActivity>(host))
    }

    /** The authorization page that the one-key page [from] opened. */
    fun authPage(from: Activity): LoginAuthActivity {
        assertTrue(waitFor { shadowOf(from).peekNextStartedActivity() != null })
        return next(from)
    }

    /** Ticks the agreement on the authorization [page] and taps its login button (the first button: the page's own). */
    fun tapLogin(page: Activity) {
        val root = page.window.decorView
        (HomeTestEnv.find(root) { it is CheckBox } as CheckBox).let { if (!it.isChecked) it.performClick() }
        HomeTestEnv.find(root) { it is Button }!!.performClick()
    }

    fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** Creates the activity [from] last started, as the system would. */
    fun <T : Activity> next(from: Activity): T =
        HomeTestEnv.build(shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
}
