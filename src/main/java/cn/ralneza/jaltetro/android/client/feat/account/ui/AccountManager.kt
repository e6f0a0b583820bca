/*
 * Acts as the single entry point of the account UI: a lazily created singleton that is set up once
 * by init and then launches login, bind, unbind, change and account-management screens. Optional
 * WeChat, one-key and Hw modules are loaded by reflection from class names held in implMap.
 * Several launchers fall back to the phone/SMS pages when a module is absent or reports failure.
 * Almost every launcher runs through checkInit, so init must come first, and stores the caller's
 * listener through createTempResultListener. Screens later report through notifyUserResult, which
 * invokes that listener and, unless only notifying, clears it and resets the current flow.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import cn.ralneza.jaltetro.android.client.feat.account.HumanVerificationInteraction
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.ISensorCallback
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.MyFlow
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.PhoneBindType
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountConfig
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account.AccountManagerActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account.ChangePhoneActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.bind.BindOtherPhoneActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.helper.ReceiveCodeFailedHelperActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.PhoneLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview.WebViewActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.config.AccountUiConfig
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.hw.IHwUi
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.AccountActivityManger
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.onekey.IOneKeyUi
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.screen.ScreenOrientationUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.fitFullBand
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.DeviceUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.wechat.IWechatUi
import cn.ralneza.jaltetro.android.client.feat.account.ui.widget.AccountManagerDialog
import cn.ralneza.jaltetro.android.client.feat.account.utils.Logger

import java.io.Serializable
import java.lang.ref.WeakReference

class AccountManager private constructor() {
    companion object {
        /**
         * Keys of implMap; each names the module interface whose implementation class is looked up
         * by reflection during init.
         */
        val WECHAT_UI_NAME = "IWechatUi"
        val ONEKEY_UI_NAME = "IOneKeyUi"
        val HW_UI_NAME = "IHwUi"
        /**
         * Maps each module key to the fully qualified class that createWeChatUi, createOneKeyUi
         * and createHwUi instantiate; the map is read only inside init.
         */
        private val implMap = hashMapOf<String, String>().also {
            it[WECHAT_UI_NAME] = "cn.ralneza.jaltetro.android.client.feat.account.wechatui.WeChatUiImpl"
            it[ONEKEY_UI_NAME] = "cn.ralneza.jaltetro.android.client.feat.account.onekeyui.OneKeyUiImpl"
            it[HW_UI_NAME] = "cn.ralneza.jaltetro.android.client.feat.account.hwui.HwUiImpl"
        }

        private const val tag = "AccountManager"

        /**
         * Overrides or adds the implementation class for a module key; it takes effect only if
         * called before init, because the create methods read the map only then. An unknown
         * interfaceName just adds an entry nobody reads.
         */
        fun replaceLoginModel(interfaceName: String, className: String) {
            implMap[interfaceName] = className
        }
        /***
         * 小程序灰度实验
         */
        const val MINI_PROGRAM_GRAY = 2
        /**
         * Shared instance built on first access; the private constructor means every caller shares
         * this one's state, including the stored listener and current flow.
         */
        val me by lazy { AccountManager() }
    }
    /**
     * Module instances stay null when the matching need flag in the core config is off; launchers
     * call them with ?. so a null module makes the call a no-op or sends it to a fallback.
     */
    private var weChatUI: IWechatUi? = null
    private var oneKeyUI: IOneKeyUi? = null
    internal var hwUI: IHwUi? = null
        private set
    /**
     * Set only by init; checkInit throws while it is false.
     */
    private var mInit = false
    lateinit var application: Application
        private set
    /**
     * Listener of the flow in progress, read by notifyUserResult and originResultCallBack and
     * cleared together with strongResultCallBack when a flow ends.
     */
    private var tempResultCallBack: WeakReference<((AccountResultCode) -> Unit)>? = null
    private var strongResultCallBack: ((AccountResultCode) -> Unit)? = null
    private lateinit var uiConfig: AccountUiConfig
    var imageLoader: IImageLoader? = null
        private set
    var sensorCallback: ISensorCallback? = null
        private set
    var forceLogin = false
        private set
    private fun isMainlyByMiniProgram(): Boolean {
        return AccountCoreManager.me.coreConfig.mainlyByMiniProgram.enable
    }

    /**
     * Holds the caller's result callback. A strong reference keeps it alive until
     * notifyUserResult clears it.
     */
    private fun createTempResultListener(resultCallBack: ((AccountResultCode) -> Unit)?): WeakReference<((AccountResultCode) -> Unit)>? {
        // Replaces the stored listener only when a non-null one differs from it; passing null or
        // the same lambda keeps the earlier listener, so a fallback launch that forwards the same
        // listener leaves it untouched.
        if (tempResultCallBack?.get() != resultCallBack) {
            if (resultCallBack != null) {
                tempResultCallBack = WeakReference(resultCallBack)
                strongResultCallBack = resultCallBack
            }
        }
        return tempResultCallBack
    }

    /**
     * Null once notifyUserResult has run with onlyNotify false, since that clears the stored
     * listener.
     */
    val originResultCallBack: ((AccountResultCode) -> Unit)?
        get() = tempResultCallBack?.get()

    /**
     * 初始化 账号框架
     */
    fun init(
        app: Application,
        coreConfig: AccountConfig,
        uiConfig: AccountUiConfig,
        sensorCallback: ISensorCallback? = null,
        forceLogin: Boolean = false,
        imageLoader: IImageLoader,
        changeListener: ((resultCode: AccountResultCode?, networkEnable: Boolean) -> Unit)? = null
    ) {
        // The core manager is initialized next, before the create calls, because each create
        // method reads AccountCoreManager.me.coreConfig to decide whether to load its module.
        mInit = true
        AccountCoreManager.me.init(app, coreConfig, changeListener, sensorCallback)
        AccountLogger.i(":初始化","开始")
        ActivityLifeCycleListener.init(app)
        this.uiConfig = uiConfig
        this.sensorCallback = sensorCallback
        AccountLogger.i(":初始化","埋点对象 ${sensorCallback}")
        this.forceLogin = forceLogin
        AccountLogger.i(":初始化","强制登录 ${forceLogin}")
        // Each create call can throw IllegalAccessException when its configured class cannot be
        // loaded, which leaves init before application and imageLoader are assigned.
        createWeChatUi()
        createOneKeyUi()
        createHwUi()
        this.application = app
        this.imageLoader = imageLoader
        // Publishes the host's dialog hooks statically so showLogoffActivity and showAccountSwitch
        // can use them instead of their default actions.
        AccountManagerDialog.accountManagerDialog = uiConfig.accountManagerDialog
        HumanVerificationInteraction.initVerificationCodeDialog(
            app,
            coreConfig.environment.env,
            coreConfig.environment.humanUrl
        )
        // The SDK UI logs through AccountLogger, so the log interceptor of the core config applies.
        Logger.log = AccountLogForwarder()
    }

    private fun createWeChatUi() {
        if (AccountCoreManager.me.coreConfig.needWechat) {
            try {
                // A missing map entry becomes an empty class name, which Class.forName rejects;
                // that failure, like a class that does not implement IWechatUi, lands in the catch
                // below.
                weChatUI = Class.forName(implMap[WECHAT_UI_NAME] ?: "").newInstance() as IWechatUi
                weChatUI?.load()
            } catch (e: Exception) {
                handleEx(e)
                // Any failure in loading, instantiating, casting or load() is printed and rethrown
                // with the configured class name, so init fails when needWechat is on.
                throw IllegalAccessException("初始化微信模块失败 请检查 对应的类名是否正确 class name ${implMap[WECHAT_UI_NAME]}")
            }
        }
    }

    private fun createOneKeyUi() {
        if (AccountCoreManager.me.coreConfig.needOneKey) {
            try {
                oneKeyUI = Class.forName(implMap[ONEKEY_UI_NAME] ?: "").newInstance() as IOneKeyUi
                oneKeyUI?.load()
            } catch (e: Exception) {
                handleEx(e)
                throw IllegalAccessException("初始化一键登录失败 请检查 对应的类名是否正确 class name   ${implMap[ONEKEY_UI_NAME]}")
            }
        }
    }

    private fun createHwUi() {
        if (AccountCoreManager.me.coreConfig.needHw) {
            // This uses as?, so a class that is not an IHwUi leaves hwUI null without failing, and
            // no load() call follows; only a load or instantiation failure is rethrown.
            val hwCreateResult = runCatching {
                hwUI = Class.forName(implMap[HW_UI_NAME] ?: "").newInstance() as? IHwUi
            }
            if (hwCreateResult.isFailure) {
                throw IllegalAccessException("初始化华为登录失败 请检查 对应的类名是否正确 class name   ${implMap[HW_UI_NAME]}")
            }
        }
    }

    /**
     * A null listener becomes an empty lambda, so the callback object always has something to
     * invoke.
     */
    private fun getHwLogin(activity: FragmentActivity, configuration: AccountConfiguration, listener: ((AccountResultCode) -> Unit)?) =
        HwLoginCallback(activity, this, configuration, listener ?: {})

    private fun getHwBind(activity: FragmentActivity, configuration: AccountConfiguration) =
        HwBindCallback(activity, this, configuration)

    private fun getHwUnBind(activity: FragmentActivity, configuration: AccountConfiguration) =
        HwUnbindCallback(activity, configuration)

    /**
     * Only prints the stack trace; the callers rethrow afterwards.
     */
    private fun handleEx(ex: Exception) {
        ex.printStackTrace()
    }

    /**
     * 显示微信扫码登录dialog
     */
    fun showWechatScanQrLoginDialog(
        fm: FragmentManager,
        pageSensor: PageSensor?,
        success: ((code: String) -> Unit)? = null,
        forceBindPhoneListener: ((error: OperationError) -> Unit)? = null, dismissListener: (() -> Unit)? = null
    ) {
        // No-op when the WeChat module was not loaded.
        weChatUI?.showWechatScanQrLoginDialog(fm, pageSensor, success, forceBindPhoneListener,dismissListener)
    }


    /**
     * 更换微信
     */
    fun changeWechat(activity: Activity, configuration: AccountConfiguration, requestCode: Int) {
        weChatUI?.startChangeWechatActivity(activity, configuration, requestCode)
    }

    /**
     * 解绑微信
     */
    fun unBindWechat(activity: Activity, configuration: AccountConfiguration) {
        weChatUI?.startUnBindWechatActivity(activity, configuration)
    }

    fun showWeChatLoginActivity(
        context: FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // When WeChat is off, the same listener goes to the one-key launcher, whose own
        // createTempResultListener call keeps it because it is unchanged.
        checkInit {
            createTempResultListener(listener)
            if (AccountCoreManager.me.coreConfig.needWechat) {
                weChatUI?.startWeChatLogin(context, configuration)
            } else {
                showOneKeyLoginActivity(context, configuration, listener)
            }
        }
    }

    /**
     * 显示华为联登手机号一键登录页面
     */
    fun showHwLoginActivity(
        activity: FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // Checked before checkInit, so with Hw off the call falls to the phone login page, which
        // runs its own init check.
        if (!AccountCoreManager.me.coreConfig.needHw) {
            showPhoneLoginActivity(activity, configuration, listener)
            return
        }
        checkInit {
            createTempResultListener(listener)
            // The Hw login itself proceeds through the callback object handed to checkHwEnv.
            AccountCoreManager.me.checkHwEnv(activity, getHwLogin(activity, configuration, listener))
        }
    }

    /**
     * 显示华为一键绑定
     */
    fun showHwBindActivity(
        activity: FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        checkInit {

            if (!AccountCoreManager.me.coreConfig.needHw) {
                showPhoneLoginActivity(activity, configuration, listener)
                // return@checkInit leaves only the lambda; showPhoneLoginActivity has already
                // stored the listener.
                return@checkInit
            }

            createTempResultListener(listener)
            AccountCoreManager.me.checkHwEnv(activity, getHwBind(activity, configuration))
        }

    }

    fun showHwUnbindActivity(
        activity: FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        checkInit {
            createTempResultListener(listener)
            AccountCoreManager.me.checkHwEnv(
                activity, getHwUnBind(activity, configuration)
            )
        }
    }

    /**
     * 跳转一键登录
     */
    fun showOneKeyLoginActivity(
        activity: FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        checkInit {
            // The one-key UI runs inside TranslucentActivity. When it reports false, the phone/SMS
            // login page opens instead; either page reports to the listener.
            createTempResultListener(listener)
            // A missing one-key module goes straight to phone login without opening the
            // translucent host page.
            if (oneKeyUI == null) {
                showPhoneLoginActivity(activity, configuration, listener)
                return@checkInit
            }
            showTranslucentActivity(activity) {
                oneKeyUI?.showOneKeyLoginUi(activity, configuration) {
                    // Only a false result triggers the fallback; true means the one-key UI took
                    // over.
                    if (!it) showPhoneLoginActivity(activity, configuration, listener)
                }
            }
        }
    }

    /**
     * Runs the mini-program gray check, opens either the mini-program login or the phone login,
     * and calls checkGrayFinishCallback after either launch.
     */
    private fun lunchPhoneLoginWithMiniProgram(
        activity: FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null,
        checkGrayFinishCallback: () -> Unit
    ) {
        launchMiniProgramPhoneLogin(activity) {
            if (it) {
                showMiniProgramLoginActivity(
                    activity, configuration, listener
                )
            } else {
                showPhoneLoginActivity(activity, configuration, listener)
            }
            checkGrayFinishCallback()
        }
    }

    /**
     * 小程序灰度校验  true 命中校验
     */
    private fun launchMiniProgramPhoneLogin(
        activity: FragmentActivity, callback: (Boolean) -> Unit
        //callback.invoke() 校验结束后再回调启动登录
    ) {
        // Decision order: mini-program login off gives false; mainly-by-mini-program gives true
        // with no request; otherwise only a tablet with both one-key and WeChat enabled requests
        // the experiment, and the callback object reports its result. For example, a phone with
        // every module enabled still gets false.
        if (!AccountCoreManager.me.coreConfig.needMiniProgramLogin) {
            callback.invoke(false)
        } else if (isMainlyByMiniProgram()){
            // 如果主用小程序 默认开启灰度
            callback.invoke(true)
        } else {
            //1. 仅平板有小程序灰度实验
            if (!DeviceUtils.isTablet) {
                callback.invoke(false)
                return
            } else {
                //2. oneKeyUI和wechatUI都可用，才进行小程序灰度
                if (!AccountCoreManager.me.coreConfig.needOneKey || !AccountCoreManager.me.coreConfig.needWechat) {
                    callback.invoke(false)
                } else {
                    //3. 请求灰度实验

                    //4.灰度实验通过（值为 2），展示小程序登录
                    AccountCoreManager.me.miniProgressGray(MiniProgramPhoneLoginCallback(activity, this, callback), miniProgramGrayKey)
                }
            }
        }
    }

    private fun showMiniProgramLoginActivity(
        context: FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        checkInit {
            createTempResultListener(listener)
            // Mainly-by-mini-program picks a dedicated activity, otherwise the gray-experiment
            // variant opens; both are no-ops without the WeChat module.
            if (isMainlyByMiniProgram()) {
                weChatUI?.startMainlyByMiniProgramLoginActivity(context, configuration)
            } else {
                weChatUI?.startMiniProgramLoginActivity(context, configuration)
            }
        }
    }

    /**
     * Chooses the experiment key by environment name: FAT and UAT each have their own key, and any
     * other value, including an unknown one, gets the last key.
     */
    internal val miniProgramGrayKey: String get() {
        return if (AccountCoreManager.me.coreConfig.environment.env == "FAT") {
            "XT0169"
        } else if (AccountCoreManager.me.coreConfig.environment.env == "UAT") {
            "XT0057"
        } else {
            "XT0147"
        }
    }

    private var oneKeyLoginStartTime: Long? = null
    /**
     * Returns the stored value and sets it back to null, so a second call in a row gets null.
     */
    fun getOneKeyStartTimeAndReset() = oneKeyLoginStartTime.also { oneKeyLoginStartTime = null }

    /**
     * 跳转手机 验证码登录
     */
    fun showPhoneLoginActivity(
        context: FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        checkInit {
            createTempResultListener(listener)
            PhoneLoginActivity.startForResult(context, configuration)
        }
    }

    /**
     * 显示一键登录页面!!!!!
     */
    private fun showAliPhoneLogin(
        context: FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null,
        lunchCallBack: (success: Boolean) -> Unit,
    ) {
        checkInit {
            createTempResultListener(listener)
            if (oneKeyUI == null) {
                //失败回调给业务使用
                lunchCallBack(false)
            } else {
                oneKeyUI?.showOneKeyLoginUi(context, configuration, lunchCallBack)
            }
        }
    }


    /**
     * 从一键登录页面跳转手机号登录页面
     */
    fun oneKeyInterceptJumpAction(): String? {
        // Null when the one-key module is absent.
        return oneKeyUI?.interceptJumpAction()
    }

    /**
     * 整个账号框架对外的主入口 用于拉起 整个账号框架的页面
     */
    fun showLoginActivity(
        activity: FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // When getUserInfo is true, notifyUserResult skips
        // UserInfoProviderProtocol.notifyUserResult for this flow and then resets the flag to
        // false.
        UserInfoProviderProtocol.interceptSave = configuration.getUserInfo
        // Set before any branch so the logs below carry it; notifyUserResult resets it to Login
        // when a flow ends.
        currentMyFlow = MyFlow.Login
        accountUiConfig.customerServiceConfig.openContactCustomerService()
        val deviceMarkInfo = AccountCoreManager.me.deviceMarkInfo
        AccountLogger.i(":开启流程", currentMyFlow.toString())
        AccountLogger.i(":标记登录", "绑定状态 $deviceMarkInfo")
        //主用小程序登录
        if (isMainlyByMiniProgram()) {
            // Mainly-by-mini-program ignores the device mark entirely; the finish callback has
            // nothing to do here.
            lunchPhoneLoginWithMiniProgram(
                activity, configuration, listener
            ) {

            }
            return
        }

        //1 未标记过登录方式 - 走一键登录
        //2 已标记登录过微信 - 走微信登录方式
        //3 已标记登录过手机号 - 走一键登录
        val phoneBindType = deviceMarkInfo.phoneBindType
        // Example: a device marked UNBIND opens WeChat login, which itself falls back to one-key
        // when WeChat is off; NOT_MARK and BIND both open one-key. Any other value launches
        // nothing.
        when (phoneBindType) {
            PhoneBindType.NOT_MARK -> showOneKeyLoginActivity(activity, configuration, listener)
            PhoneBindType.BIND -> showOneKeyLoginActivity(activity, configuration, listener)
            PhoneBindType.UNBIND -> showWeChatLoginActivity(activity, configuration, listener)
            else -> {}
        }
    }

    /**
     * 显示手机号绑定流程
     */
    fun showPhoneBindActivity(
        activity: FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        // Delegates with no bizToken.
        showPhoneBindActivity(activity, configuration, null, listener)
    }

    /**
     * 显示手机号绑定流程
     * see [showPhoneBindActivity]
     */
    fun showPhoneBindActivity(
        activity: FragmentActivity,
        configuration: AccountConfiguration,
        bizToken: String? = null,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        checkInit {
            createTempResultListener(listener)
            // Without the one-key module, the other-number bind page opens directly, with no
            // translucent host.
            if (oneKeyUI == null) {
                showOtherPhoneBindActivity(activity, configuration, bizToken, listener)
                return@checkInit
            }
            showTranslucentActivity(activity) {
                oneKeyUI?.showOneKeyBindUi(activity, configuration, bizToken) {
                    if (!it) showOtherPhoneBindActivity(activity, configuration, bizToken, listener)
                }
            }
        }
    }

    private fun showOneKeyBind(
        activity: FragmentActivity,
        configuration: AccountConfiguration,
        bizToken: String? = null,
        listener: ((AccountResultCode) -> Unit)? = null,
        lunchCallBack: (Boolean)->Unit
    ){
        // Unlike the public launchers, this runs no checkInit and opens no translucent host;
        // lunchCallBack alone decides what happens on failure.
        createTempResultListener(listener)
        if (oneKeyUI == null) {
            //失败回调给业务使用
            lunchCallBack(false)
        } else {
            oneKeyUI?.showOneKeyBindUi(activity, configuration, bizToken, lunchCallBack)
        }
    }

    /**
     * 显示绑定其他号码
     */
    fun showOtherPhoneBindActivity(
        context: FragmentActivity,
        configuration: AccountConfiguration,
        bizToken: String? = null,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        checkInit {
            createTempResultListener(listener)
            val intent = Intent(context, BindOtherPhoneActivity::class.java)
            // The cast throws ClassCastException if the configuration does not implement
            // Serializable; request code 1214 marks this page's result in the caller's
            // onActivityResult.
            intent.putExtra("EXTRA_LOGIN_CONFIG", configuration as Serializable)
            // Added only when present, so without a token the bind page finds no extra rather than
            // a null one.
            if (bizToken != null) intent.putExtra("bizToken", bizToken)
            context.startActivityForResult(intent, 1214)
        }
    }

    /**
     * 显示微信绑定流程
     */
    fun showWeChatBindActivity(
        context: FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        checkInit {
            createTempResultListener(listener)
            weChatUI?.startWeChatBindActivity(context, configuration)
        }
    }

    /**
     * 显示半透明的panel
     * 用于显示一键登录交互的页面
     */
    fun showTranslucentActivity(context: Context, exec: () -> Unit) {
        // exec is handed to TranslucentActivity; the one-key launchers above call their UI from
        // inside it.
        TranslucentActivity.startActivity(context, exec)
    }


    /**
     * 显示强制微信绑定流程
     */
    fun showWeChatBindActivity(
        activity: FragmentActivity,
        configuration: AccountConfiguration,
        bizToken: String,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        checkInit {
            createTempResultListener(listener)
            weChatUI?.startWeChatForceBindActivity(activity, configuration, bizToken)
        }
    }

    /**
     * 显示更换手机号
     */
    fun showChangePhoneActivity(context: FragmentActivity, listener: ((AccountResultCode) -> Unit)? = null) {
        checkInit {
            createTempResultListener(listener)
            // Each web-view page takes its own page key and request code, 1215 to 1218; the
            // change-phone and change-WeChat pages get no configuration.
            WebViewActivity.startWebViewWithPage(
                context, "EXTRA_WEB_VIEW_CHANGE_PHONE_PAGE", 1218
            )
        }
    }

    /**
     * 显示更换微信
     */
    fun showChangeWechatActivity(
        context: FragmentActivity, listener: ((AccountResultCode) -> Unit)? = null
    ) {
        checkInit {
            createTempResultListener(listener)
            WebViewActivity.startWebViewWithPage(
                context, "EXTRA_WEB_VIEW_CHANGE_WE_CHAT_PAGE", 1217
            )
        }
    }

    /**
     * 显示注销手机号
     */
    fun showPhoneUnbindActivity(
        context: FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        checkInit {
            createTempResultListener(listener)
            WebViewActivity.startWebViewWithPage(
                context, "EXTRA_WEB_VIEW_UNBIND_PHONE_PAGE", 1216, configuration
            )
        }
    }

    /**
     * 显示注销微信
     */
    fun showWeChatUnbindActivity(
        context: FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        checkInit {
            createTempResultListener(listener)
            WebViewActivity.startWebViewWithPage(
                context, "EXTRA_WEB_VIEW_UNBIND_WE_CHAT_PAGE", 1215, configuration
            )
        }
    }

    /**
     * 显示更换手机号
     */
    fun showChangePhone(
        activity: Activity, configuration: AccountConfiguration
    ) {
        // Runs no checkInit and stores no listener, and shares request code 1218 with the web-view
        // change-phone page.
        ChangePhoneActivity.start(
            activity, 1218
        )
    }

    /**
     * 显示收不到验证码帮助
     */
    fun showReceiveCodeFailedHelper(activity: Activity, configuration: AccountConfiguration) {
        // Plain startActivity, so no result comes back and no init check runs.
        val intent = Intent(activity, ReceiveCodeFailedHelperActivity::class.java)
        intent.putExtra("EXTRA_LOGIN_CONFIG", configuration as Serializable)
        activity.startActivity(intent)
    }

    /**
     * 显示扫码验证
     */
    fun showWeChatCheckActivity(activity: Activity, configuration: AccountConfiguration) {
        weChatUI?.startWeChatCheckActivity(activity, configuration)
    }

    /**
     * 显示注销账号
     */
    fun showLogoffActivity(context: Activity) {
        // The default LogoffAction runs only when the expression on the left yields null, as it
        // does when no dialog hook is configured.
        checkInit {
            AccountManagerDialog.accountManagerDialog?.showConfirmLogoffDialog(context)
                ?: LogoffAction(context).invoke()
        }
    }

    /**
     * Shared flow state: showLoginActivity and showAccountManager set it, and notifyUserResult
     * resets it to Login.
     */
    var currentMyFlow: MyFlow = MyFlow.Login
    var currentMyCredential: CredentialType = CredentialType.NoOne
    fun showAccountManager(
        activity: FragmentActivity,
        configuration: AccountConfiguration,
        listener: ((AccountResultCode) -> Unit)? = null
    ) {
        checkInit {
            currentMyFlow = MyFlow.AccountManager
            AccountLogger.i(":开启流程",currentMyFlow.toString())
            createTempResultListener(listener)
            AccountManagerActivity.startActivityFor(activity, configuration)
        }
    }

    /**
     * 显示切换账号流程
     */
    fun showAccountSwitch(
        activity: Activity, configuration: AccountConfiguration, listener: ((AccountResultCode) -> Unit)? = null
    ) {
        checkInit {
            // Same pattern as logoff; without a dialog hook, the default switch action runs with
            // an empty lambda standing in for a null listener.
            AccountManagerDialog.accountManagerDialog?.showAccountSwitchDialog(activity)
                ?: AccountSwitchAction(activity, configuration, listener ?: {}).invoke()
        }
    }

    /***
     * 保持全面屏 沉浸式显示
     */
    internal fun fitLandBand(activity: Activity) {
        // A class with no canonical name, such as an anonymous one, is matched as an empty string.
        val classFullName = activity.javaClass.canonicalName ?: ""
        val screenOrientation = uiConfig.screenOrientation
        // All three must hold: landscape configured, fit enabled, and the page listed by
        // ScreenOrientationUtils or named in fitClassName; any other orientation never fits.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (uiConfig.fitLandConfig.fit) {
                if (inFitPage(activity, classFullName)) {
                    activity.fitFullBand(uiConfig.fitLandConfig.color)
                }
            }
        }
    }

    /**
     * 在过滤列表中或在配置的类名中的页面 需要适配
     */
    private fun inFitPage(activity: Activity, classFullName: String): Boolean {
        if (ScreenOrientationUtils.inFilterList(activity)) {
            return true
        }
        // Exact match of the canonical name against the configured list.
        return uiConfig.fitLandConfig.fitClassName.contains(classFullName)
    }

    /**
     * Usable without init; accountUiConfig returns this value from then on.
     */
    fun setAccountUiConfig(uiConfig: AccountUiConfig) {
        this.uiConfig = uiConfig
    }

    /**
     * 未初始化时返回默认配置
     */
    val accountUiConfig: AccountUiConfig get() {
        // Lets callers such as showLoginActivity read the config before init without an
        // UninitializedPropertyAccessException.
        return if (::uiConfig.isInitialized) uiConfig else AccountUiConfig.defaultConfig
    }

    private fun checkInit(exec: () -> Unit) {
        // Throws rather than queuing, so a launcher called before init fails immediately and exec
        // never runs.
        if (!mInit) throw RuntimeException("AccountManager is not init")
        exec()
    }

    /**
     * 通知 返回结果
     */
    fun notifyUserResult(resultCode: AccountResultCode, onlyNotify: Boolean = false) {
        // Captured before the listener can be cleared, then passed on to tell the provider whether
        // a caller listener existed.
        val originCallbackNotNull = tempResultCallBack?.get() != null
        // Runs before cleanup, so the listener still sees the open pages and the current flow.
        tempResultCallBack?.get()?.invoke(resultCode)
        // With onlyNotify true the listener, flow and open pages stay, so one flow can report
        // several results; false clears them and calls AccountActivityManger.finishAll.
        if (!onlyNotify) {
            tempResultCallBack = null
            strongResultCallBack = null
            currentMyFlow = MyFlow.Login
            AccountActivityManger.finishAll()
        }
        // Only a successful Login operation in the Login flow clears the human-verification cache;
        // other successes keep it.
        if (resultCode.status == Status.Success) {
            when {
                resultCode.flow == MyFlow.Login && resultCode.operateType == OperateType.Login ->{
                    //登录成功后清除缓存数据
                    HumanVerificationInteraction.clear()
                }
            }
        }
        if (!UserInfoProviderProtocol.interceptSave) {
            UserInfoProviderProtocol.notifyUserResult(resultCode, originCallbackNotNull)
        }
        // Reset after every result, so the intercept choice made in showLoginActivity covers just
        // one result.
        UserInfoProviderProtocol.interceptSave = false
        AccountLogger.d(tag, "notifyUserResult")
    }

    fun quiteAccountSdkFlow() {
        // Delegates to ResultNotify without touching the stored listener or the current flow.
        ResultNotify.destroyAllPage()
    }
}
