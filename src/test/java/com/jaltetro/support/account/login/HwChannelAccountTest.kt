package com.jaltetro.support.account.login

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import backend.BackendServer
import cn.ralneza.jaltetro.android.client.feat.account.hwui.HwLaunchActivity
import cn.ralneza.jaltetro.android.client.feat.account.hwui.bind.HwBindActivity
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account.AccountManagerActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.PhoneLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import com.brinovel.JoJoSherlock.common.util.HwHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Job 7: Huawei bind and login, on the app installed from the Huawei channel. */
@RunWith(HuaweiChannelRunner::class)
class HwChannelAccountTest {

    @Before
    fun setUp() {
        AccountTestApp.start()
        ResultNotify.destroyAllPage()
        AccountHelper.logout()
    }

    /** Binds the HMS account from the account manager, then signs in again with Huawei alone. */
    @Test
    fun huaweiBindThenHuaweiLogin() {
        assertTrue(HwHelper.isHwChannel())
        assertTrue(AccountCoreManager.me.coreConfig.needHw)
        System.setProperty("stubs.huawei.authcode", "hw-code-1")
        BackendServer.registerHuaweiCode("hw-code-1", "hw-account-1")
        AccountTestApp.signIn("13900000200")
        assertTrue(AccountTestApp.waitFor { AccountCoreManager.me.isLogin() })
        val uid = AccountCoreManager.me.userPackInfo.userInfo?.id

        // Account manager: phone (change), WeChat (bind), Huawei (bind).
        val manager = AccountTestApp.host()
        AccountHelper.launchAccountManager(manager)
        val page: AccountManagerActivity = AccountTestApp.next(manager)
        val items = page.findViewById<LinearLayout>(R.id.linear_item_container)
        assertTrue(AccountTestApp.waitFor { items.childCount == 3 })
        items.getChildAt(2).performClick()
        assertTrue(AccountTestApp.waitFor { shadowOf(page).peekNextStartedActivity() != null })
        val bind: HwBindActivity = AccountTestApp.next(page)
        bind.findViewById<View>(cn.ralneza.jaltetro.android.client.feat.account.hwui.R.id.btn_bind_hw).performClick()
        assertTrue(AccountTestApp.waitFor { bind.isFinishing })

        AccountHelper.logout()
        assertFalse(AccountCoreManager.me.isLogin())
        val login = AccountTestApp.host()
        AccountManager.me.showPhoneLoginActivity(login, SherlockAccountConfig.getAccountConfiguration())
        val phonePage: PhoneLoginActivity = AccountTestApp.next(login)
        phonePage.findViewById<CheckBox>(R.id.cb_agree_protocol).isChecked = true
        val hwButton = phonePage.findViewById<View>(R.id.btn_hw_login)
        assertTrue(AccountTestApp.waitFor { hwButton.visibility == View.VISIBLE })
        hwButton.performClick()
        assertTrue(AccountTestApp.waitFor { shadowOf(phonePage).peekNextStartedActivity() != null })
        AccountTestApp.next<HwLaunchActivity>(phonePage)
        assertTrue(AccountTestApp.waitFor { AccountCoreManager.me.isLogin() })
        assertEquals(uid, AccountCoreManager.me.userPackInfo.userInfo?.id)
    }
}
