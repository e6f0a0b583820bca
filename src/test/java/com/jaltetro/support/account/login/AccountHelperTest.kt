package com.jaltetro.support.account.login

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.view.View
import android.widget.LinearLayout
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity.ALiOneKeyLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity.ALiPhoneBindActivity
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.BaseWeChatAuthorizer
import com.brinovel.JoJoSherlock.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import androidx.recyclerview.widget.RecyclerView
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account.AccountManagerActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account.AccountSwitchActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.area.NationalCodeActivity
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.support.account.privilege.repository.PrivilegeViewModel
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.account.login.AccountTestApp.signIn
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import cn.ralneza.jaltetro.android.client.feat.account.HumanVerificationInteraction
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.PhoneLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity
import org.robolectric.Shadows.shadowOf
import com.jaltetro.base.common.SherlockConstant
import com.jaltetro.lib.privacy.JPrivacyAgreement
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import timber.log.Timber
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.bind.WechatScanQrBindDialogFragment
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.OtherLoginWayLandDialogFragment
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.OtherLoginWayDialogProviderImpl as LandOtherLoginWayProvider
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.login.WechatOtherLoginWayLandDialogFragment
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.OtherLoginWayDialogProviderImpl
import org.robolectric.RobolectricTestRunner
import android.widget.ImageView
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account.ChangePhoneActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account.PhoneCheckActivity
import com.jaltetro.support.account.privilege.ActivePrivilegeNoticeDialogFragment
import com.jaltetro.support.account.privilege.active.PrivilegeActiveActivity
import com.jaltetro.support.account.privilege.repository.PrivilegeApi
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import cn.ralneza.jaltetro.android.client.feat.account.ui.DialogConfig
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini.MiniProgramLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini.MiniProgramQrLoginFragment

@RunWith(RobolectricTestRunner::class)
class AccountHelperTest {

    companion object {
        /**
         * The privacy library keeps the first init of the process (the app makes one per start);
         * the next test class gets a fresh one, as a new process would.
         */
        @AfterClass
        @JvmStatic
        fun releasePrivacyInit() {
            val c = JPrivacyAgreement::class.java
            c.getDeclaredField("isInited").apply { isAccessible = true }.setBoolean(null, false)
            c.getDeclaredField("mPrivacyAgreementUrl").apply { isAccessible = true }.set(null, null)
        }
    }

    @Before
    fun setUp() {
        AccountTestApp.start()
        // Pages a test left open belong to no flow of the next one.
        ResultNotify.destroyAllPage()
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

    /** The phone login, reached as a new user reaches it: the login's one-key page, then its other-phone button. */
    private fun openPhoneLogin(): PhoneLoginActivity {
        val auth = AccountTestApp.openOneKeyLogin()
        auth.findViewById<View>(R.id.btn_other_phone_login).performClick()
        val page: PhoneLoginActivity = AccountTestApp.next(auth)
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

    /** Job 3, error path: a wrong code is refused by the server with its message; the page stays, nobody is signed in. */
    @Test
    fun wrongSmsCodeIsRefused() {
        // The app's account log is set to take errors only.
        val logged = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
        }
        Timber.plant(tree)
        val page = openPhoneLogin()
        val code = try { requestCode(page, "13900000002") } finally { Timber.uproot(tree) }
        assertTrue(logged.none { it.startsWith("AccountSDK:") && ">>> Error" !in it })
        val wrong = if (code == "000000") "111111" else "000000"
        page.findViewById<EditText>(R.id.et_verification_code).setText(wrong)
        assertTrue(AccountTestApp.waitFor {
            org.robolectric.shadows.ShadowToast.getLatestToast()?.view
                ?.findViewById<TextView>(com.jaltetro.base.component.R.id.toast_text)?.text?.toString() == "验证码错误"
        })
        assertFalse(AccountCoreManager.me.isLogin())
        assertFalse(page.isFinishing)
    }

    /** Job 3: a page closed while its human check is open is not brought down by the check's timeout. */
    @Test
    fun humanCheckTimeoutAfterItsPageClosed() {
        val auth = AccountTestApp.openOneKeyLogin()
        auth.findViewById<View>(R.id.btn_other_phone_login).performClick()
        val controller = Robolectric.buildActivity(PhoneLoginActivity::class.java, shadowOf(auth).nextStartedActivity).setup()
        val page = controller.get()
        page.findViewById<CheckBox>(R.id.cb_agree_protocol).isChecked = true
        requestCode(page, "13900000003")
        val getCode = page.findViewById<TextView>(R.id.btn_get_code)
        assertTrue(AccountTestApp.waitFor { !getCode.isEnabled })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        Thread.sleep(600) // the button takes one click per 600 ms of wall time
        getCode.performClick()
        assertTrue(AccountTestApp.waitFor { page.supportFragmentManager.findFragmentByTag("VerificationCodeDialog") != null })
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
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

    /**
     * Jobs 2 and 4: the login entry picks one-key login for an unmarked device; the result is joined and emitted.
     * Unticked, its login button shows the privacy popup the app's config asks for; the app's own privacy dialog
     * (before WeChat login) ticks the agreement with its 同意.
     */
    @Test
    fun launchLoginSignsInWithOneKeyAndJoins() {
        System.setProperty("stubs.aliyun.onekey.token", "onekey-13900000010")
        BackendServer.registerOneKeyToken("onekey-13900000010", "13900000010")
        var result: LoginStatus? = null
        val page = AccountTestApp.openOneKeyLogin { result = it }
        val login = HomeTestEnv.find(page.window.decorView) { it is Button }!!
        val agreement = HomeTestEnv.find(page.window.decorView) { it is CheckBox } as CheckBox
        login.performClick()
        val popup = HomeTestEnv.latestDialog()!!.window!!.decorView
        assertNotNull(HomeTestEnv.findText(popup) { it.startsWith("请阅读并同意") && it.contains("《用户服务协议》") })
        HomeTestEnv.find(popup) { it is ImageView }!!.performClick()
        assertFalse(agreement.isChecked)
        page.findViewById<TextView>(R.id.btn_wechat_login).performClick()
        AccountTestApp.next<TranslucentActivity>(page)
        assertTrue(AccountTestApp.waitFor { HomeTestEnv.latestDialog() != null })
        HomeTestEnv.tap(HomeTestEnv.latestDialog()!!.window!!.decorView, "同意")
        assertTrue(agreement.isChecked)
        login.performClick()
        assertTrue(AccountTestApp.waitFor { result != null })
        HomeTestEnv.startedActivities()
        val status = result!!
        assertTrue(status.isLogin())
        assertTrue(status.isSuccess())
        assertEquals("13900000010", AccountCoreManager.me.userPackInfo.userInfo?.pureMobile)
        assertEquals(status, AccountHelper.loginStateFlow().replayCache.last())
        assertTrue(AccountHelper.isUserLogin() || AccountCoreManager.me.isLogin())
    }

    /** Job 8: the account manager lists the user's credentials from the server. */
    @Test
    fun accountManagerListsCredentials() {
        signIn("13900000020")
        val host = AccountTestApp.host()
        AccountHelper.launchAccountManager(host)
        val page: AccountManagerActivity = AccountTestApp.next(host)
        val items = page.findViewById<LinearLayout>(R.id.linear_item_container)
        assertTrue(AccountTestApp.waitFor { items.childCount > 0 })
        val actions = (0 until items.childCount).map { items.getChildAt(it).findViewById<TextView>(R.id.tv_credential).text.toString() }
        // The phone is bound (change), WeChat is not (bind).
        assertEquals(listOf("更换", "绑定"), actions)
    }

    /** Job 8, error path: a token the server refuses ends the page with TokenError; the app logs out. */
    @Test
    fun accountManagerWithExpiredTokenLogsOut() {
        signIn("13900000021")
        NetworkManager.updateCache("expired-token")
        val host = AccountTestApp.host()
        AccountHelper.launchAccountManager(host)
        AccountTestApp.next<AccountManagerActivity>(host)
        assertTrue(AccountTestApp.waitFor { !AccountCoreManager.me.isLogin() })
        assertTrue(AccountTestApp.waitFor { AccountHelper.loginStateFlow().replayCache.lastOrNull()?.isLogout() == true })
    }

    /** Job 9: the switch page lists the related accounts kept for the current user; 切换 moves to one added there. */
    @Test
    fun accountSwitchListsTheSignedInUser() {
        signIn("13900000030")
        val host = AccountTestApp.host()
        AccountManager.me.showAccountSwitch(host, SherlockAccountConfig.getAccountConfiguration())
        val page: AccountSwitchActivity = AccountTestApp.next(host)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // the rows are drawn, one for each stored account
        assertTrue(AccountTestApp.waitFor { (list.adapter?.itemCount ?: 0) > 0 && list.childCount == list.adapter!!.itemCount })
        // 登录其他账号 relates another account to this one and signs it in
        System.setProperty("stubs.aliyun.onekey.token", "onekey-13900000031")
        BackendServer.registerOneKeyToken("onekey-13900000031", "13900000031")
        page.findViewById<View>(R.id.llLoginOther).performClick()
        val translucent: TranslucentActivity = AccountTestApp.next(page)
        assertTrue(AccountTestApp.waitFor { shadowOf(translucent).peekNextStartedActivity() != null })
        AccountTestApp.tapLogin(AccountTestApp.authPage(AccountTestApp.next<ALiOneKeyLoginActivity>(translucent)))
        assertTrue(AccountTestApp.waitFor { AccountCoreManager.me.userPackInfo.userInfo?.pureMobile == "13900000031" })
        val row = { tail: String -> (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvTips).text.endsWith(tail) } }
        // back to the first account, then 切换 on the added one: each through relation/switchAccount, no login again
        for (mobile in listOf("13900000030", "13900000031")) {
            assertTrue(AccountTestApp.waitFor { row(mobile.takeLast(4))?.findViewById<View>(R.id.tvSwitch)?.isShown == true })
            row(mobile.takeLast(4))!!.findViewById<View>(R.id.tvSwitch).performClick()
            assertTrue(AccountTestApp.waitFor { AccountCoreManager.me.userPackInfo.userInfo?.pureMobile == mobile })
            assertEquals(null, shadowOf(page).peekNextStartedActivity())
        }
    }

    /** Job 13: an activation code is valid only once the server holds it, and only once. */
    @Test
    fun activationCodeExchange() {
        signIn("13900000040")
        val userId = UserHelper.getOldSherlockUid()!!
        val model = PrivilegeViewModel()
        val refused = runBlocking { model.exchangeCode(userId, "CODE-0001").first() }
        assertEquals(4001, refused.status)
        BackendServer.addActivationCode("CODE-0001", 30)
        assertTrue(runBlocking { model.exchangeCode(userId, "CODE-0001").first() }.isSuccess())
        assertEquals(4001, runBlocking { model.exchangeCode(userId, "CODE-0001").first() }.status)
    }

    /** Job 23 (privacy): without the agreement ticked, asking for a code opens the privacy dialog first. */
    @Test
    fun privacyDialogBeforeTheFirstAction() {
        val page = openPhoneLogin()
        page.findViewById<CheckBox>(R.id.cb_agree_protocol).isChecked = false
        page.findViewById<EditText>(R.id.et_phone).setText("13900000050")
        page.findViewById<TextView>(R.id.btn_get_code).performClick()
        assertTrue(AccountTestApp.waitFor { page.supportFragmentManager.findFragmentByTag("PrivacyDialogFragment") != null })
        AccountTestApp.waitFor { false }
        assertEquals(null, BackendServer.lastSmsCode("13900000050"))
    }

    /** Job 12 (national code): the picker lists the codes the server serves. */
    @Test
    fun nationalCodePickerListsServerCodes() {
        val page = openPhoneLogin()
        page.findViewById<TextView>(R.id.tv_area_code).performClick()
        val picker: NationalCodeActivity = AccountTestApp.next(page)
        val list = picker.findViewById<RecyclerView>(R.id.rv_area_code)
        assertTrue(AccountTestApp.waitFor { (list.adapter?.itemCount ?: 0) >= 4 })
    }

    /** Job 14: after a login the app's user state holds the SDK user and the login type. */
    @Test
    fun userStateAfterLogin() {
        signIn("13900000060")
        assertEquals(AccountCoreManager.me.loginToken, UserHelper.getUserInfo()?.token)
        assertEquals(AccountCoreManager.me.userPackInfo.userInfo?.id, UserHelper.getUserInfo()?.id)
        assertTrue(AccountHelper.isUserLogin())
        assertEquals(AccountHelper.getLastLoginType(), UserHelper.lastLoginType())
    }

    /** The state the SDK sent with its SendAuth request, which WeChat echoes back. */
    private fun pendingWeChatState(): String {
        val core = AccountCoreManager::class.java.getDeclaredField("wechatCore").apply { isAccessible = true }
            .get(AccountCoreManager.me)!!
        val map = core.javaClass.getDeclaredField("sAuthorizerMap").apply { isAccessible = true }.get(core) as Map<*, *>
        val authorizer = map.values.single()!!
        return BaseWeChatAuthorizer::class.java.getDeclaredField("requestState").apply { isAccessible = true }
            .get(authorizer) as String
    }

    /**
     * Job 5: WeChat login from the login's one-key page, of a new WeChat user, is forced to bind a phone, here by
     * one-key bind (its page's bind button).
     */
    @Test
    fun weChatLoginOfANewUserBindsAPhone() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature("00")) })
        BackendServer.registerWechatCode("wx-code-1", "wx-open-1")
        System.setProperty("stubs.aliyun.onekey.token", "onekey-13900000070")
        BackendServer.registerOneKeyToken("onekey-13900000070", "13900000070")
        val page = AccountTestApp.openOneKeyLogin()
        HomeTestEnv.find(page.window.decorView) { it is CheckBox }!!.performClick()
        page.findViewById<TextView>(R.id.btn_wechat_login).performClick()
        // WeChat answers through the app's WXEntryActivity.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
        entry.onResp(SendAuth.Resp().apply { errCode = 0; code = "wx-code-1"; state = pendingWeChatState() })
        assertTrue(AccountTestApp.waitFor { shadowOf(page).peekNextStartedActivity() != null })
        AccountTestApp.next<TranslucentActivity>(page)
        assertTrue(AccountTestApp.waitFor { shadowOf(page).peekNextStartedActivity() != null })
        AccountTestApp.tapLogin(AccountTestApp.authPage(AccountTestApp.next<ALiPhoneBindActivity>(page)))
        assertTrue(AccountTestApp.waitFor { AccountCoreManager.me.isLogin() })
        assertEquals("13900000070", AccountCoreManager.me.userPackInfo.userInfo?.pureMobile)
    }

    /** Job 5: a WeChat or other-login dialog whose screen is recreated (turned, or restored) closes rather than run without its callbacks. */
    @Test
    fun weChatDialogsCloseWhenTheirScreenIsRecreated() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        WechatOtherLoginWayLandDialogFragment.show(host.get().supportFragmentManager, OtherLoginWayDialogProviderImpl(), onWechatQrLoginClicked = {})
        OtherLoginWayLandDialogFragment.show(host.get().supportFragmentManager, LandOtherLoginWayProvider(),
            onWechatLoginClicked = {}, onWechatQrLoginClicked = {}, onHwLoginClicked = {})
        WechatScanQrBindDialogFragment.showWechatScanQrDialog(host.get().supportFragmentManager) {}
        shadowOf(Looper.getMainLooper()).idle()
        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.get().supportFragmentManager.fragments.none { it is DialogFragment })
    }

    /** Job 6: mini-program login draws the QR code and polls until the phone confirms it. */
    @Test
    fun miniProgramLoginPollsUntilConfirmed() {
        val host = AccountTestApp.host()
        MiniProgramLoginActivity.startActivity(host, SherlockAccountConfig.getAccountConfiguration())
        val page: MiniProgramLoginActivity = AccountTestApp.next(host)
        page.getAgreeCompoundButton()!!.isChecked = true
        page.findViewById<android.view.View>(com.example.wechatui.R.id.btn_phone_login).performClick()
        var qr: MiniProgramQrLoginFragment? = null
        assertTrue(AccountTestApp.waitFor {
            qr = page.supportFragmentManager.fragments.filterIsInstance<MiniProgramQrLoginFragment>().firstOrNull()
            qr?.view?.findViewById<ImageView>(R.id.iv_qr)?.drawable != null
        })
        val url = MiniProgramQrLoginFragment::class.java.getDeclaredField("imageUrl").apply { isAccessible = true }.get(qr) as String
        AccountTestApp.waitFor { false }
        assertFalse(AccountCoreManager.me.isLogin())
        BackendServer.confirmMiniProgramLogin(url.substringAfter("bizCode="), "13900000080")
        // The page polls again after the interval the server gave.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(AccountTestApp.waitFor { AccountCoreManager.me.isLogin() })
        assertEquals("13900000080", AccountCoreManager.me.userPackInfo.userInfo?.pureMobile)
    }

    /** Job 13: the pending-privilege notice leads to the activation page; VIP only once the server grants it. */
    @Test
    fun pendingPrivilegeIsActivatedFromTheNotice() {
        signIn("13900000090")
        val api = NetworkManager.createService(PrivilegeApi::class.java)
        assertEquals(null, runBlocking { api.allPrivilege() }.data)
        BackendServer.setPendingPrivilege("13900000090", 30)
        val pending = runBlocking { api.pendingPrivilege() }.data!!
        assertTrue(pending.isPopupDialog())
        val host = AccountTestApp.host()
        val notice = ActivePrivilegeNoticeDialogFragment.newInstance(pending)
        notice.show(host.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        notice.requireView().findViewById<android.view.View>(com.jaltetro.support.account.R.id.bt_active).performClick()
        val page: PrivilegeActiveActivity = AccountTestApp.next(host)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        page.findViewById<android.view.View>(com.jaltetro.support.account.R.id.bt_privilege_card_action).performClick()
        assertTrue(AccountTestApp.waitFor { runBlocking { api.allPrivilege() }.data?.appPrivilege?.isVip() == true })
        assertTrue(AccountTestApp.waitFor { PrivilegeFlow.instance.pendingPrivilege() == null })
        assertEquals(null, runBlocking { api.pendingPrivilege() }.data)
    }

    /** Job 8: change phone: the old phone's code opens ChangePhoneActivity, the new phone's code moves the account. */
    @Test
    fun changePhoneMovesTheAccountToTheNewNumber() {
        signIn("13900000100")
        val uid = AccountCoreManager.me.userPackInfo.userInfo?.id
        val host = AccountTestApp.host()
        PhoneCheckActivity.start(host, PhoneCheckActivity.TYPE_CHANGE_PHONE, SherlockAccountConfig.getAccountConfiguration())
        val check: PhoneCheckActivity = AccountTestApp.next(host)
        check.findViewById<TextView>(R.id.btn_get_code).performClick()
        assertTrue(AccountTestApp.waitFor { BackendServer.lastSmsCode("13900000100") != null })
        check.findViewById<EditText>(R.id.et_verification_code).setText(BackendServer.lastSmsCode("13900000100"))
        assertTrue(AccountTestApp.waitFor { shadowOf(check).peekNextStartedActivity() != null })
        val change: ChangePhoneActivity = AccountTestApp.next(check)
        change.findViewById<EditText>(R.id.et_phone).setText("13900000101")
        change.findViewById<TextView>(R.id.btn_get_code).performClick()
        assertTrue(AccountTestApp.waitFor { BackendServer.lastSmsCode("13900000101") != null })
        change.findViewById<EditText>(R.id.et_verification_code).setText(BackendServer.lastSmsCode("13900000101"))
        change.findViewById<android.view.View>(R.id.btn_confirm).performClick()
        assertTrue(AccountTestApp.waitFor { change.isFinishing })
        AccountHelper.logout()
        signIn("13900000101")
        assertEquals(uid, AccountCoreManager.me.userPackInfo.userInfo?.id)
    }

    /** Logs [mobile] in by SMS code while the server asks for a tenant authorization; returns the prompt. */
    private fun loginAskingTenantAuthorization(mobile: String): Pair<PhoneLoginActivity, AlertDialog> {
        signIn(mobile)
        AccountHelper.logout()
        BackendServer.requireTenantAuthorization(mobile, "乐读")
        val page = openPhoneLogin()
        page.findViewById<EditText>(R.id.et_verification_code).setText(requestCode(page, mobile))
        var dialog: AlertDialog? = null
        assertTrue(AccountTestApp.waitFor { dialog = ShadowDialog.getLatestDialog() as? AlertDialog; dialog?.isShowing == true })
        assertFalse(page.isFinishing)
        return page to dialog!!
    }

    /** Job 10: a user owing a tenant authorization is asked after login; agreeing posts it and ends the login. */
    @Test
    fun tenantAuthorizationAgreedEndsTheLogin() {
        val (page, dialog) = loginAskingTenantAuthorization("13900000110")
        dialog.findViewById<TextView>(DialogConfig.accountAuthorPromptDialogProvider.rightButtonId)!!.performClick()
        assertTrue(AccountTestApp.waitFor { page.isFinishing })
        assertFalse(dialog.isShowing)
        assertTrue(AccountCoreManager.me.isLogin())
        assertFalse(BackendServer.tenantAuthorizationPending("13900000110"))
    }

    /** Job 10, refused: the prompt closes, the login page stays, nobody is signed in and the authorization still owed. */
    @Test
    fun tenantAuthorizationRefusedSignsNobodyIn() {
        val (page, dialog) = loginAskingTenantAuthorization("13900000111")
        dialog.findViewById<TextView>(DialogConfig.accountAuthorPromptDialogProvider.leftButtonId)!!.performClick()
        assertTrue(AccountTestApp.waitFor { !dialog.isShowing })
        assertFalse(page.isFinishing)
        assertFalse(AccountCoreManager.me.isLogin())
        assertTrue(BackendServer.tenantAuthorizationPending("13900000111"))
    }
}
