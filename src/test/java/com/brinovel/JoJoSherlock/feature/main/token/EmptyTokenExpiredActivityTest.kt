package com.brinovel.JoJoSherlock.feature.main.token

import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.feature.main.MainActivity
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.jaltetro.support.account.common.TokenExpiredFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 7 at home: an expired token opens the token-expired screen, whose confirm leads back home to login. */
@RunWith(RobolectricTestRunner::class)
class EmptyTokenExpiredActivityTest {

    @Test
    fun homeShowsTheExpiryAndItsConfirmOpensLogin() {
        HomeTestEnv.initialized()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        HomeTestEnv.settle(5)
        HomeTestEnv.startedActivities()
        runBlocking { TokenExpiredFlow.emitTokenExpired() }
        HomeTestEnv.settleUntil { shadowOf(home.get()).peekNextStartedActivity()?.component?.className == EmptyTokenExpiredActivity::class.java.name }
        val expired = Robolectric.buildActivity(EmptyTokenExpiredActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup().get() as androidx.appcompat.app.AppCompatActivity
        HomeTestEnv.settle(2)
        val tokenDialog = expired.supportFragmentManager.findFragmentByTag("TOKEN_ERROR_DIALOG") as androidx.fragment.app.DialogFragment
        val root = tokenDialog.dialog!!.window!!.decorView
        val app = RuntimeEnvironment.getApplication()
        HomeTestEnv.findText(root) { it == app.getString(R.string.token_expired_invalid) }!!
        HomeTestEnv.tap(root, app.getString(R.string.app_define))
        HomeTestEnv.settle(2)
        assertFalse(TokenExpiredFlow.isTokenExpired())
        assertTrue(expired.isFinishing)
        val back = shadowOf(expired).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component?.className)
        assertEquals(1, back.getIntExtra("TOKEN_EXPIRED", 0))
        // home, opened again this way, asks for a login
        home.newIntent(back)
        HomeTestEnv.settle(5)
        assertTrue(shadowOf(home.get()).nextStartedActivity?.component?.className.orEmpty().contains("account"))
    }
}
