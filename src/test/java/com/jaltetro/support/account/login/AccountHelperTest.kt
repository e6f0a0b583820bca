package com.jaltetro.support.account.login

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import cn.ralneza.jaltetro.android.client.feat.account.HumanVerificationInteraction
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.PhoneLoginActivity
import com.jaltetro.base.common.SherlockConstant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountHelperTest {

    @Before
    fun setUp() {
        AccountTestApp.start()
        AccountHelper.logout()
        // The SDK asks for a human check from the second code a day on; each test is a new day.
        HumanVerificationInteraction.clear()
    }

    /** Job 1: the app's parameters reach AccountConfig / AccountUiConfig as meant. */
    @Test
    fun initializeJoinsTheSdkWithTheAppsSettings() {
        val config = AccountCoreManager.me.coreConfig
        assertEquals(SherlockConstant.wechatAppId, config.wxAppId)
        assertEquals(SherlockConstant.ALI_ONE_KEY, config.oneKeyAppId)
        assertTrue(config.needOneKey)
        assertFalse(config.needMiniProgramLogin)
        assertSame(SherlockAccountConfig, AccountManager.me.accountUiConfig.privacyJumpConfig)
        assertEquals(7, AccountManager.me.accountUiConfig.privacyConfiguration!!.args.size)
        assertFalse(AccountHelper.isUserLogin())
    }

    private fun openPhoneLogin(): PhoneLoginActivity {
        val host = AccountTestApp.host()
        AccountManager.me.showPhoneLoginActivity(host, SherlockAccountConfig.getAccountConfiguration())
        val page: PhoneLoginActivity = AccountTestApp.next(host)
        page.findViewById<CheckBox>(R.id.cb_agree_protocol).isChecked = true
        return page
    }

    private fun requestCode(page: PhoneLoginActivity, mobile: String): String {
        page.findViewById<EditText>(R.id.et_phone).setText(mobile)
        page.findViewById<TextView>(R.id.btn_get_code).performClick()
        assertTrue(AccountTestApp.waitFor { BackendServer.lastSmsCode(mobile) != null })
        return BackendServer.lastSmsCode(mobile)
    }

    /** Job 3: phone + SMS code login stores the user and reports success. */
    @Test
    fun phoneLoginWithSmsCode() {
        val page = openPhoneLogin()
        val code = requestCode(page, "13900000001")
        page.findViewById<EditText>(R.id.et_verification_code).setText(code)
        assertTrue(AccountTestApp.waitFor { AccountCoreManager.me.isLogin() })
        assertEquals("13900000001", AccountCoreManager.me.userPackInfo.userInfo?.pureMobile)
        assertTrue(page.isFinishing)
    }

    /** Job 3, error path: a wrong code is refused by the server; the page stays, nobody is signed in. */
    @Test
    fun wrongSmsCodeIsRefused() {
        val page = openPhoneLogin()
        val code = requestCode(page, "13900000002")
        val wrong = if (code == "000000") "111111" else "000000"
        page.findViewById<EditText>(R.id.et_verification_code).setText(wrong)
        AccountTestApp.waitFor { false }
        assertFalse(AccountCoreManager.me.isLogin())
        assertFalse(page.isFinishing)
    }

    /** Job 12: logout wipes the SDK user and emits status 2 to the app. */
    @Test
    fun logoutWipesTheUserAndEmitsLoggedOut() {
        val page = openPhoneLogin()
        page.findViewById<EditText>(R.id.et_verification_code).setText(requestCode(page, "13900000003"))
        assertTrue(AccountTestApp.waitFor { AccountCoreManager.me.isLogin() })
        AccountHelper.logout()
        assertFalse(AccountCoreManager.me.isLogin())
        assertTrue(AccountTestApp.waitFor { AccountHelper.loginStateFlow().replayCache.lastOrNull()?.isLogout() == true })
        assertNotNull(runBlocking { AccountHelper.loginStateFlow().first() })
    }
}
