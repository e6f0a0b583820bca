package com.jaltetro.support.account.login

import android.app.Activity
import android.app.Application
import android.os.Looper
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

    /** Signs in as the app does: launchLogin, one-key login through the Aliyun stand-in. */
    fun signIn(mobile: String): LoginStatus {
        System.setProperty("stubs.aliyun.onekey.token", "onekey-$mobile")
        BackendServer.registerOneKeyToken("onekey-$mobile", mobile)
        val host = host()
        var status: LoginStatus? = null
        AccountHelper.launchLogin(host) { status = it }
        next<TranslucentActivity>(host)
        assertTrue(waitFor { shadowOf(host).peekNextStartedActivity() != null })
        next<ALiOneKeyLoginActivity>(host)
        assertTrue(waitFor { status != null })
        return status!!
    }

    fun host(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** Creates the activity [from] last started, as the system would. */
    fun <T : Activity> next(from: Activity): T =
        HomeTestEnv.build(shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
}
