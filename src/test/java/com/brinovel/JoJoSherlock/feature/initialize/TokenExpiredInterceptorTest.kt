package com.brinovel.JoJoSherlock.feature.initialize

import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.jaltetro.support.account.common.TokenExpiredFlow
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.account.user.UserVo
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

/** Job 7: the backend's token-expired status logs the user out and the splash asks for a new login. */
@RunWith(RobolectricTestRunner::class)
class TokenExpiredInterceptorTest {

    @Test
    fun aTokenTheBackendNoLongerKnowsLogsOutAndTheSplashLeadsToLogin() {
        // a user the phone still remembers, whose session the backend no longer knows
        UserHelper.updateUserInfo(UserVo(state = 1, id = "uc-gone", token = "token-gone"))
        val splash = HomeTestEnv.agree()
        // the auto-login's join answers 1001: the interceptor logs out and reports the expiry
        HomeTestEnv.settleUntil { TokenExpiredFlow.isTokenExpired() }
        assertFalse(AccountHelper.isUserLogin())
        HomeTestEnv.settle(5)
        val app = RuntimeEnvironment.getApplication()
        val dialog = HomeTestEnv.latestDialog()
        assertNotNull(dialog)
        assertNotNull(HomeTestEnv.findText(dialog!!.window!!.decorView) { it == app.getString(com.brinovel.JoJoSherlock.R.string.token_expired_invalid) })
        // not on to the welcome screen while the token has expired
        assertNull(HomeTestEnv.nextStarted(0))
        HomeTestEnv.tap(dialog.window!!.decorView, app.getString(com.brinovel.JoJoSherlock.R.string.app_define))
        HomeTestEnv.settle(5)
        assertFalse(TokenExpiredFlow.isTokenExpired())
        val login = org.robolectric.Shadows.shadowOf(splash).nextStartedActivity ?: HomeTestEnv.nextStarted(0)
        assertTrue(login?.component?.className.orEmpty().contains("account"))
    }

    @Test
    fun networkFailuresBecomeResponses() {
        val client = OkHttpClient.Builder().addInterceptor(TokenExpiredInterceptor())
            .readTimeout(300, TimeUnit.MILLISECONDS).build()
        fun code(url: String) = client.newCall(Request.Builder().url(url).build()).execute().use {
            assertEquals("{}", it.body!!.string())
            it.code
        }
        assertEquals(410, code("http://no-such-host.invalid/"))
        ServerSocket(0).use { silent -> assertEquals(408, code("http://127.0.0.1:${silent.localPort}/")) }
        val closed = ServerSocket(0).use { it.localPort }
        assertEquals(400, code("http://127.0.0.1:$closed/"))
    }
}
