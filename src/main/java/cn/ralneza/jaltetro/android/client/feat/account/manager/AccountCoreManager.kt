/*
 * Acts as the process-wide entry point of the account module. Each request goes to one of two
 * places: an optional third-party core (WeChat, one-key, Hw), or an Authorizer. The cores are
 * created by reflection from class names in implMap. Authorizers are built on demand from a
 * registry keyed by AuthType, kept in sAuthorizerMap while in use, and dropped in onAuthorizeEnd.
 * init must run first: it stores the config and Application, sets the change listener and loads
 * the enabled cores. Before init, `app` throws and core-backed methods do nothing, because the
 * cores are still null. Login state is read from UserInfoProviderProtocol on each call.
 */
package cn.ralneza.jaltetro.android.client.feat.account.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.ISensorCallback
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.accountswitch.AccountSwitchAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.accountswitch.AddAccountRelativeAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.accountswitch.RemoveAccountRelativeAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.accountswitch.SwitchAccountAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.logout.LogoutAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.AccountManagerAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.miniprogram.MiniProgramGrayAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.miniprogram.MiniProgramInfoAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.miniprogram.MiniProgramLoginAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.model.ModelGetAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.model.ModelPostAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.NationalCodesAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.PhoneAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.PhoneBindAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.PhoneChangeAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.PhoneInfoAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.PhoneUnbindAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.PhoneVerifyAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.PhoneVerifyCodeAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.PhoneVerifyCodeByTokenAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.PhoneVerifyCodeRequireLoginAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneBindRequestData
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneVerifyCodeAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.WeChatQrCodeCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.helper.UserCheckWayAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogInterceptor
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.network.RemoteRepository
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.notice.AccountNoticeInterceptor
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AccountManagerItem
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AuthDialogInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.DeviceMarkInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.HttpRequestModel
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramInfoData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramLoginData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.OneKeyEnvData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.ReceiveCodeFailedData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserRelativeAccountItem
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.hw.IHwCore
import cn.ralneza.jaltetro.android.client.feat.account.onekey.IOneKeyCore
import cn.ralneza.jaltetro.android.client.feat.account.onekey.bean.AliOneKeyBindRequestData
import cn.ralneza.jaltetro.android.client.feat.account.util.Utils
import cn.ralneza.jaltetro.android.client.feat.account.wechat.IWechatCore
import kotlinx.coroutines.Job

/**
 * User模块核心Manager
 */
class AccountCoreManager private constructor() {

    /**
     * Stays null unless init ran with needHw set and the Hw core was created; every Hw method
     * below then does nothing and never calls back.
     */
    private var hwCore: IHwCore? = null

    /**
     * Null unless init loaded the one-key core with needOneKey set; one-key calls other than
     * checkAliEvn then silently do nothing.
     */
    private var oneKeyCore: IOneKeyCore? = null

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so every caller gets the same instance; the
         * private constructor leaves this as the only way to obtain one.
         */
        val me: AccountCoreManager by lazy {
            return@lazy AccountCoreManager()
        }

        private var TAG = AccountCoreManager::class.simpleName ?: ""

        /**
         * 占位全局LifecycleOwner
         * 主要用于接口请求时需要
         */
        private val longTimeOwner = object : LifecycleOwner {
            // Each call builds a new LifecycleRegistry in its initial state, so every read returns
            // a different Lifecycle object that is never moved to another state.
            override fun getLifecycle(): Lifecycle {
                return LifecycleRegistry(this)
            }
        }

        /**
         * The three constants are the keys into implMap and the interface names expected by
         * replaceLoginModel.
         */
        val WECHAT_CORE_NAME = "IWechatCore"
        val ONEKEY_CORE_NAME = "IOneKeyCore"
        val HW_CORE_NAME = "IHwCore"
        /**
         * Maps a core key to the fully qualified class name that the matching create*Core method
         * passes to Class.forName.
         */
        private val implMap: HashMap<String, String> = HashMap()

        /**
         * Defaults are filled when the companion is first initialized, which happens before any
         * replaceLoginModel call can overwrite them.
         */
        init {
            implMap[WECHAT_CORE_NAME] = "cn.ralneza.jaltetro.android.client.feat.account.wechatcore.WeChatCoreImpl"
            implMap[ONEKEY_CORE_NAME] = "cn.ralneza.jaltetro.android.client.feat.account.onekey.OneKeyLoginCoreManager"
            implMap[HW_CORE_NAME] = "cn.ralneza.jaltetro.android.client.feat.account.hw.HwCoreImpl"
        }

        /**
         * Overwrites or adds a mapping; it only affects cores created later, so it must run before
         * init. Keys other than the three constants are stored but never read by the create
         * methods.
         */
        fun replaceLoginModel(interfaceName: String, className: String) {
            implMap[interfaceName] = className
        }

        /**
         * Only prints the trace; both callers then throw their own IllegalAccessException.
         */
        private fun handleEx(ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Set by init; `app` reads it and throws until it is non-null.
     */
    private var sApp: Application? = null


    private var wechatCore: IWechatCore? = null
    /**
     * Readable from outside but written only by init, so calling init again with no callback
     * resets it to null.
     */
    var sensorCallback: ISensorCallback? = null
        private set

    /**
     * A default AccountConfig until init replaces it; flags such as needOneKey and needHw are read
     * from here at each call.
     */
    private var sConfig: AccountConfig = AccountConfig()

    /**
     * Built once, on first access, from the client and environment held at that moment. If it is
     * read before init, the default config is used for good, and a later init with another config
     * does not rebuild it.
     */
    private val sRemoteRepository by lazy { RemoteRepository.instance(sConfig.okHttpClient, me.env) }


    /**
     * Use only after init; before that it throws NullPointerException.
     */
    internal val app: Application get() {
        return sApp ?: throw NullPointerException("AccountCoreManager is not init")
    }

    internal fun getWeChatAppId(): String {
        return sConfig.wxAppId
    }

    /**
     * Holds at most one live authorizer per AuthType. A second request of the same type before
     * onAuthorizeEnd reuses the cached instance.
     */
    private val sAuthorizerMap = HashMap<AuthType, Authorizer<*, *>>()

    /**
     * Each class is created with newInstance, so it needs an accessible no-argument constructor.
     * An AuthType missing from this map yields no authorizer, and the public method then does
     * nothing.
     */
    private val sAuthorizerRegisterList = mapOf<AuthType, Class<out Authorizer<*, *>>>(
        Pair(AuthType.Phone, PhoneAuthorizer::class.java),
        Pair(AuthType.PhoneVerifyCode, PhoneVerifyCodeAuthorizer::class.java),
        Pair(AuthType.PhoneVerifyCodeRequireLogin, PhoneVerifyCodeRequireLoginAuthorizer::class.java),
        Pair(AuthType.PhoneVerifyCodeByToken, PhoneVerifyCodeByTokenAuthorizer::class.java),
        Pair(AuthType.NationalCode, NationalCodesAuthorizer::class.java),
        Pair(AuthType.PhoneBind, PhoneBindAuthorizer::class.java),
        Pair(AuthType.PhoneChange, PhoneChangeAuthorizer::class.java),
        Pair(AuthType.AccountVerify, PhoneVerifyAuthorizer::class.java),
        Pair(AuthType.PhoneInfo, PhoneInfoAuthorizer::class.java),
        Pair(AuthType.PhoneUnbind, PhoneUnbindAuthorizer::class.java),
        Pair(AuthType.AccountManager, AccountManagerAuthorizer::class.java),
        Pair(AuthType.UserCheckWay, UserCheckWayAuthorizer::class.java),
        Pair(AuthType.MiniProgramInfo, MiniProgramInfoAuthorizer::class.java),
        Pair(AuthType.MiniProgramLogin, MiniProgramLoginAuthorizer::class.java),
        Pair(AuthType.MiniProgramGray, MiniProgramGrayAuthorizer::class.java),
        Pair(AuthType.AccountSwitch, AccountSwitchAuthorizer::class.java),
        Pair(AuthType.AddUserRelative, AddAccountRelativeAuthorizer::class.java),
        Pair(AuthType.SwitchAccount, SwitchAccountAuthorizer::class.java),
        Pair(AuthType.RemoveAccountRelative, RemoveAccountRelativeAuthorizer::class.java),
        Pair(AuthType.UserLogout, LogoutAuthorizer::class.java),
        Pair(AuthType.ModelPost, ModelPostAuthorizer::class.java),
        Pair(AuthType.ModelGet, ModelGetAuthorizer::class.java),
    )

    val remoteRepository: RemoteRepository get() {
        return sRemoteRepository;
    }

    /**
     * Stores the authorizer only if its type has no entry yet. It returns false on a duplicate so
     * that the caller keeps the existing one.
     */
    private fun initAuthorizer(authorizer: Authorizer<*, *>): Boolean {
        return if (!sAuthorizerMap.containsKey(authorizer.authType)) {
            sAuthorizerMap[authorizer.authType] = authorizer
            true
        } else {
            false
        }
    }

    private fun getAuthorizerOrInitOne(authType: AuthType): Authorizer<*, *>? {
        return getAuthorizer(authType, true)
    }

    /**
     * Checks the cache first and instantiates only on a miss with autoInit set. Example: the first
     * startPhoneLogin creates a PhoneAuthorizer and caches it; a second call before it ends finds
     * and reuses that instance.
     */
    private fun getAuthorizer(authType: AuthType?, autoInit: Boolean = false): Authorizer<*, *>? {
        var authorizer: Authorizer<*, *>? = sAuthorizerMap[authType];
        if (authorizer == null && autoInit) {
            // Exceptions from newInstance are not caught here and reach the public caller.
            val newAuthorizer = sAuthorizerRegisterList[authType]?.newInstance()
            if (newAuthorizer != null && initAuthorizer(newAuthorizer)) {
                authorizer = newAuthorizer
            }
        }
        return authorizer;
    }

    /**
     * Null arguments become "" and 0 before delegation; nothing happens when no WeChat core is
     * loaded.
     */
    fun lunchMiniProgram(miniProgramId: String?, path: String?, miniProgramType: Int?) {
        wechatCore?.lunchMiniProgram(miniProgramId ?: "", path ?: "", miniProgramType ?: 0)
    }

    /**
     * Removing the entry first means the next request of this type builds a fresh authorizer. Each
     * loaded core is then notified; cores that were not loaded are skipped.
     */
    internal fun onAuthorizeEnd(authorizer: Authorizer<*, *>) {
        sAuthorizerMap.remove(authorizer.authType)
        wechatCore?.onAuthorizeEnd(authorizer)
        oneKeyCore?.onAuthorizeEnd(authorizer)
        hwCore?.onAuthorizeEnd(authorizer)
    }

    /**
     * Read through from the current config and may be null.
     */
    internal val logInterceptor: AccountLogInterceptor? get() {
        return sConfig.logInterceptor
    }

    /**
     * Read through from the current config and may be null.
     */
    internal val noticeInterceptor: AccountNoticeInterceptor? get() {
        return sConfig.noticeInterceptor
    }

    /***********************************************************************************************
     * 第三方接口封装 微信登录
     *
     */

    /**
     * 开始微信授权
     */
    fun startWeChatAuthorize(back: OperationCallBack<String>) {
        // Like every WeChat delegate in this class, this does nothing and never invokes the
        // callback when wechatCore is null, that is, before init or when needWechat was off.
        wechatCore?.startWeChatAuthorize(back)
    }

    /**
     * 微信授权SDK回调 需在接口调用回调方法
     *
     * @param errCode 错误码
     * @param code    请求码
     * @param state   授权标示
     */
    fun onWeChatSdkResp(errCode: Int, code: String?, state: String?) {
        // Forwards the raw SDK result to the core, which matches it to the authorization it
        // started.
        wechatCore?.onWeChatSdkResp(errCode, code, state)
    }

    /**
     * QR flows pair a start call with the matching cancel method below; both go straight to the
     * core.
     */
    fun startWeChatQrLoginAuthorize(back: WeChatQrCodeCallBack<String>) {
        wechatCore?.startWeChatQrLoginAuthorize(back)
    }

    fun cancelWeChatQrLoginAuthorize() {
        wechatCore?.cancelWeChatQrLoginAuthorize()
    }

    fun startWeChatQrBindAuthorize(back: WeChatQrCodeCallBack<String>) {
        wechatCore?.startWeChatQrBindAuthorize(back)
    }

    fun cancelWeChatQrCheckAuthorize() {
        wechatCore?.cancelWeChatQrCheckAuthorize()
    }

    fun startWeChatQrCheckAuthorize(back: WeChatQrCodeCallBack<Boolean>) {
        wechatCore?.startWeChatQrCheckAuthorize(back)
    }

    fun startWeChatQrBindWithOutLoginAuthorize(back: WeChatQrCodeCallBack<String>) {
        wechatCore?.startWeChatQrBindWithOutLoginAuthorize(back)
    }

    fun cancelWeChatQrBindAuthorize() {
        wechatCore?.cancelWeChatQrBindAuthorize()
    }

    fun startWeChatQrChangeAuthorize(back: WeChatQrCodeCallBack<String>) {
        wechatCore?.startWeChatQrChangeAuthorize(back)
    }

    fun cancelWeChatQrChangeAuthorize() {
        wechatCore?.cancelWeChatQrChangeAuthorize()
    }

    /**
     * 检查一键登录环境
     */
    fun checkAliEvn(type: Int, back: OperationCallBack<OneKeyEnvData>) {
        // needOneKey is checked at call time, and only this one-key entry point checks it. If the
        // flag is off, the callback fails at once with 20302. If the flag is on but the core was
        // never loaded, nothing happens.
        if (sConfig.needOneKey) {
            oneKeyCore?.checkAliEvn(type, back)
        } else {
            back.onOperateFailed(OperationError(20302, "未开启一键登录功能"))
        }
    }

    /**
     * 开始一键登录
     */
    fun startAliOneKeyLogin(token: String, back: OperationCallBack<String>) {
        // Does not check needOneKey; it relies on oneKeyCore being null when one-key is disabled.
        oneKeyCore?.startAliOneKeyLogin(token, back)
    }

    /**
     * Passes the bind request data through unchanged to the one-key core.
     */
    fun startAliOneKeyBind(token: AliOneKeyBindRequestData, back: OperationCallBack<String>) {
        oneKeyCore?.startAliOneKeyBind(token, back)
    }

    /**
     * 开始手机登录流程
     */
    fun startPhoneLogin(back: OperationCallBack<String>, data: PhoneAuthInfo) {
        (getAuthorizerOrInitOne(AuthType.Phone) as? PhoneAuthorizer)?.authorize(back, data)
    }

    /**
     * 请求手机验证码
     */
    fun requestPhoneVerifyCode(back: OperationCallBack<VerificationResponse>, data: PhoneVerifyCodeAuthInfo) {
        (getAuthorizerOrInitOne(AuthType.PhoneVerifyCode) as? PhoneVerifyCodeAuthorizer)?.authorize(back, data)
    }

    /**
     * 请求手机验证码(依赖于登录凭证)
     */
    fun requestPhoneVerifyCodeRequireLogin(back: OperationCallBack<VerificationResponse>, data: PhoneBindRequestData<PhoneVerifyCodeAuthInfo>) {
        (getAuthorizerOrInitOne(AuthType.PhoneVerifyCodeRequireLogin) as? PhoneVerifyCodeRequireLoginAuthorizer)?.authorize(back, data)
    }

    /**
     * 通过Token请求手机验证码
     */
    fun requestPhoneVerifyCodeByToken(back: OperationCallBack<VerificationResponse>, data: PhoneVerifyCodeAuthInfo) {
        (getAuthorizerOrInitOne(AuthType.PhoneVerifyCodeByToken) as? PhoneVerifyCodeByTokenAuthorizer)?.authorize(back, data)
    }

    /**
     * The safe cast yields null if the registry maps this type to another class; the request is
     * then dropped without calling back.
     */
    fun requestPhoneInfo(back: OperationCallBack<PhoneInfo>) {
        (getAuthorizerOrInitOne(AuthType.PhoneInfo) as? PhoneInfoAuthorizer)?.authorize(back)
    }


    /**
     * Takes no input; the result list comes back only through the callback.
     */
    fun requestNationalCodes(back: OperationCallBack<List<NationalCodeInfo>>) {
        (getAuthorizerOrInitOne(AuthType.NationalCode) as? NationalCodesAuthorizer)?.authorize(back)
    }

    /**
     * Same lazy authorizer path as the other phone methods, with the bind request data passed
     * through unchanged.
     */
    fun startPhoneBind(back: OperationCallBack<String>, data: PhoneBindRequestData<PhoneAuthInfo>) {
        (getAuthorizerOrInitOne(AuthType.PhoneBind) as? PhoneBindAuthorizer)?.authorize(back, data)
    }

    /**
     * Uses the PhoneChange authorizer with the same PhoneAuthInfo shape that login uses.
     */
    fun startPhoneChange(back: OperationCallBack<String>, data: PhoneAuthInfo) {
        (getAuthorizerOrInitOne(AuthType.PhoneChange) as? PhoneChangeAuthorizer)?.authorize(back, data)
    }

    /***********************************************************************************************
     * 小程序相关
     *
     */

    fun getMiniProgramInfo(back: OperationCallBack<MiniProgramInfoData>) {
        (getAuthorizerOrInitOne(AuthType.MiniProgramInfo) as? MiniProgramInfoAuthorizer)?.authorize(back, "")
    }

    /**
     * The business code is the authorizer's input.
     */
    fun miniProgressLogin(bizCode: String, back: OperationCallBack<MiniProgramLoginData>) {
        (getAuthorizerOrInitOne(AuthType.MiniProgramLogin) as? MiniProgramLoginAuthorizer)?.authorize(back, bizCode)
    }

    /**
     * grayKey is the authorizer's input; the callback receives an Int.
     */
    fun miniProgressGray(back: OperationCallBack<Int>, grayKey: String) {
        (getAuthorizerOrInitOne(AuthType.MiniProgramGray) as? MiniProgramGrayAuthorizer)?.authorize(back, grayKey)
    }

    /***********************************************************************************************
     * 多用户相关
     *
     */

    fun accountSwitchUserRelativeList(back: OperationCallBack<List<UserRelativeAccountItem>>) {
        (getAuthorizerOrInitOne(AuthType.AccountSwitch) as? AccountSwitchAuthorizer)?.authorize(back)
    }

    /**
     * The token may be null and is passed through as is; any null handling is up to the
     * authorizer.
     */
    fun addUserRelative(relationAuthToken: String?, back: OperationCallBack<Boolean>) {
        (getAuthorizerOrInitOne(AuthType.AddUserRelative) as? AddAccountRelativeAuthorizer)?.authorize(back, relationAuthToken)
    }

    /**
     * Passes a possibly-null relation token unchanged to SwitchAccountAuthorizer.
     */
    fun switchAccount(relationAuthToken: String?, back: OperationCallBack<String>) {
        (getAuthorizerOrInitOne(AuthType.SwitchAccount) as? SwitchAccountAuthorizer)?.authorize(back, relationAuthToken)
    }


    /**
     * The id may be null and is handed to the authorizer unchanged.
     */
    fun removeAccountRelative(delUserId: String?, back: OperationCallBack<Boolean>) {
        (getAuthorizerOrInitOne(AuthType.RemoveAccountRelative) as? RemoveAccountRelativeAuthorizer)?.authorize(back, delUserId)
    }

    /**
     * Both result lambdas are empty, so the server outcome is ignored. The returned Job only lets
     * the caller cancel or await it. Local user data is not touched here.
     */
    fun userLogout(): Job {
        return remoteRepository.userLogout({

        }, {

        })
    }

    /***********************************************************************************************
     * 绑定 相关
     *
     */

    /**
     * 微信绑定
     */
    fun startWeChatBindAuthorize(back: OperationCallBack<String>) {
        // Bind, check and change flows below all go straight to the WeChat core with the caller's
        // callback.
        wechatCore?.startWeChatBindAuthorize(back)
    }

    /**
     * 微信校验
     */
    fun startWeChatCheckAuthorize(back: OperationCallBack<Boolean>) {
        // The Boolean result is delivered only by the WeChat core; no core means no callback.
        wechatCore?.startWeChatCheckAuthorize(back)
    }

    /**
     * 微信绑定(未登录)
     */
    fun startWeChatBindAuthorizeWithOutLogin(back: OperationCallBack<String>) {
        // Variant of the bind flow for a user who is not logged in; same no-op rule when the core
        // is absent.
        wechatCore?.startWeChatBindAuthorizeWithOutLogin(back)
    }

    /**
     * 微信换绑
     */
    fun startWeChatChangeAuthorize(back: OperationCallBack<String>) {
        // Starts a WeChat change-binding flow in the core; nothing happens without one.
        wechatCore?.startWeChatChangeAuthorize(back)
    }

    /**
     * 手机验证
     */
    fun verifyPhone(back: OperationCallBack<Boolean>, verifyCode: String) {
        (getAuthorizerOrInitOne(AuthType.AccountVerify) as? PhoneVerifyAuthorizer)?.authorize(back, verifyCode)
    }

    /**
     * 手机解绑
     */
    fun unbindPhone(back: OperationCallBack<String>, verifyCode: String) {
        (getAuthorizerOrInitOne(AuthType.PhoneUnbind) as? PhoneUnbindAuthorizer)?.authorize(back, verifyCode)
    }

    /**
     * Delegates to the core; no authorizer is involved.
     */
    fun unbindWeChat(back: OperationCallBack<String>) {
        wechatCore?.unbindWeChat(back)
    }

    /**
     * The callback receives ReceiveCodeFailedData from the UserCheckWay authorizer.
     */
    fun userCheckWay(back: OperationCallBack<ReceiveCodeFailedData>) {
        (getAuthorizerOrInitOne(AuthType.UserCheckWay) as? UserCheckWayAuthorizer)?.authorize(back)
    }

    /**
     * The result is a list of groups, each a list of AccountManagerItem.
     */
    fun accountManager(back: OperationCallBack<List<List<AccountManagerItem>>>) {
        (getAuthorizerOrInitOne(AuthType.AccountManager) as? AccountManagerAuthorizer)?.authorize(back)
    }

    /**
     * Fetched from the provider on every read; nothing is cached here.
     */
    val deviceMarkInfo: DeviceMarkInfo get() {
        return UserInfoProviderProtocol.getDeviceMarkInfo()
    }

    /**
     * Mirrors checkAliEvn. needHw off fails at once with 20401; needHw on without a loaded core
     * does nothing.
     */
    fun checkHwEnv(activity: Activity, back: OperationCallBack<String>) {
        if (sConfig.needHw) {
            hwCore?.checkHwEvn(activity, back)
        } else {
            back.onOperateFailed(OperationError(20401, "未开启华为授权登录功能"))
        }
    }

    /**
     * No needHw check; relies on hwCore being null when Hw is disabled.
     */
    fun startHwAuthorize(activity: Activity, back: OperationCallBack<String>) {
        hwCore?.startHwAuthorize(activity, back)
    }

    /**
     * Forwards the Hw authorization result so the core can finish the flow it started.
     */
    fun onHwAuthResponse(authToken: String, code: Int, reason: String) {
        hwCore?.onHwAuthResponse(authToken, code, reason)
    }

    /**
     * Starts an Hw bind flow for the given activity; nothing happens without a loaded Hw core.
     */
    fun startHwBind(activity: Activity, back: OperationCallBack<String>) {
        hwCore?.startHwBind(activity, back)
    }

    /**
     * Delegates to the core's onUnbindHw.
     */
    fun unbindHw(back: OperationCallBack<String>) {
        hwCore?.onUnbindHw(back)
    }

    /**
     * 初始化
     *
     * @param app     application
     * @param config  配置信息
     */
    fun init(app: Application, config: AccountConfig, changeListener: ((AccountResultCode?, Boolean) -> Unit)? = null, sensorCallback: ISensorCallback? = null) {
        // The config is replaced first, so the logs, the core flags and load calls below all see
        // the new values.
        sConfig = config
        AccountLogger.i(":初始化", "微信ID " + sConfig.wxAppId)
        AccountLogger.i(":初始化", "阿里一键SDK ID " + sConfig.oneKeyAppId)
        AccountLogger.i(":初始化", "消息提示处理对象 " + sConfig.noticeInterceptor)
        AccountLogger.i(":初始化", "跳转客服处理对象 " + sConfig.transferToCustomerServiceListener)
        AccountLogger.i(":初始化", "网络环境 " + sConfig.environment)
        AccountLogger.i(":初始化", "初始化一键SDK " + sConfig.needOneKey)
        // Application does not override equals, so this compares identity and keeps the first
        // instance unless a different one is passed.
        if (sApp != app) {
            sApp = app
        }

        // The listener is stored before the cores load. If a core fails to load, the exception
        // stops init here: later cores and sensorCallback are not set, but the config and listener
        // already are.
        setChangerListener(changeListener)
        createWeChatCore(app)
        createOneKeyCore(app)
        createHwCore(app)
        // Assigned even when null, which clears any earlier callback.
        this.sensorCallback = sensorCallback
    }


    private fun createWeChatCore(app: Application) {
        // coreConfig is sConfig, so this is the flag from the config just passed to init.
        if (coreConfig.needWechat) {
            try {
                // A missing key gives Class.forName(""), which throws. That, a wrong type
                // (ClassCastException) and a failure in load all end as IllegalAccessException. If
                // load throws, the new instance stays assigned.
                this.wechatCore = Class.forName(implMap[WECHAT_CORE_NAME].orEmpty()).newInstance() as IWechatCore?
                wechatCore?.load(app, sConfig.wxAppId)
            } catch (e: Exception) {
                handleEx(e)
                throw IllegalAccessException("初始化微信Core模块失败 请检查 对应的类名是否正确")
            }
        }
    }

    /**
     * Same pattern as the WeChat core, except that load receives the whole config.
     */
    private fun createOneKeyCore(app: Application) {
        if (coreConfig.needOneKey) {
            try {
                // A missing or wrong class name, a cast failure or an exception from load all
                // become the IllegalAccessException below.
                this.oneKeyCore = Class.forName(implMap[ONEKEY_CORE_NAME].orEmpty()).newInstance() as IOneKeyCore?
                oneKeyCore?.load(app, sConfig)
            } catch (e: Exception) {
                handleEx(e)
                throw IllegalAccessException("初始化一键登录Core模块失败 请检查 对应的类名是否正确")
            }
        }
    }

    private fun createHwCore(app: Application) {
        if (coreConfig.needHw) {
            // runCatching catches any Throwable, not only Exception, so errors from class loading
            // are also turned into IllegalAccessException.
            kotlin.runCatching {
                this.hwCore = Class.forName(implMap[HW_CORE_NAME].orEmpty()).newInstance() as IHwCore?
                hwCore?.load(app)
            }.onFailure {
                it.printStackTrace()
                throw IllegalAccessException("初始化华为Core模块失败 请检查 对应的类名是否正确")
            }
        }
    }

    /***********************************************************************************************
     * 对上层提供的方法
     *
     */
    /**
     * 外部调用 logout方法
     * 已登录时会调用UC后台接口
     */
    fun logoutCallUcInterface(): Job? {
        // Returns null when not logged in; then only the local wipe runs.
        var logout: Job? = null
        if (isLogin()) {
            // The remote logout starts before the local wipe below and runs asynchronously, so it
            // may still be running after local data is cleared.
            logout = userLogout()
        }
        logout()
        return logout
    }

    fun logout() {
        // Clears only local user data through the provider; no request is made.
        UserInfoProviderProtocol.wipeOut()
    }

    /**
     * Goes straight to the repository without an authorizer; the caller owns the returned Job.
     */
    fun userTenant(succeed: (AuthDialogInfo) -> Unit, failed: (OperationError) -> Unit): Job {
        return sRemoteRepository.userTenant(succeed, failed)
    }

    /**
     * Turns the Boolean callback into two lambdas. true calls succeed with an empty string; false
     * calls failed with OperationError 400002. The callback is tied to the shared placeholder
     * owner, not to a caller's lifecycle.
     */
    fun modelGet(path: String, succeed: (Any) -> Unit, failed: (OperationError) -> Unit) {
        (getAuthorizerOrInitOne(AuthType.ModelGet) as? ModelGetAuthorizer)?.authorize(object : OperationCallBack<Boolean>(longTimeOwner) {
            override fun onOperateSucceed(data: Boolean) {
                if (data) {
                    succeed("")
                } else {
                    failed(OperationError(400002, "业务失败"))

                }
            }

            override fun onOperateFailed(error: OperationError) {
                failed(error)
            }
        }, HttpRequestModel(path, null))
    }


    /**
     * Same adaptation as modelGet, but params, possibly null, go into the request model instead of
     * null.
     */
    fun modelPost(path: String, params: Map<String, String>?, succeed: (Any) -> Unit, failed: (OperationError) -> Unit) {
        (getAuthorizerOrInitOne(AuthType.ModelPost) as? ModelPostAuthorizer)?.authorize(object : OperationCallBack<Boolean>(longTimeOwner) {
            override fun onOperateSucceed(data: Boolean) {
                if (data) {
                    succeed("")
                } else {
                    failed(OperationError(400002, "业务失败"))

                }
            }

            override fun onOperateFailed(error: OperationError) {
                failed(error)
            }
        }, HttpRequestModel(path, params))
    }

    /**
     * Read from the provider on every access.
     */
    val userPackInfo: UserPackInfo get() {
        return UserInfoProviderProtocol.getUserPackInfo()
    }

    /**
     * Returns "" when authInfo or its token is null or empty; otherwise it returns the stored
     * token.
     */
    val loginToken: String get() {
        val userPackInfo = UserInfoProviderProtocol.getUserPackInfo()
        if (userPackInfo.authInfo?.authToken.isNullOrEmpty()) {
            return ""
        } else {
            return userPackInfo.authInfo?.authToken.orEmpty()
        }
    }

    /**
     * True only when a non-empty token is stored; no expiry or server check is made.
     */
    fun isLogin(): Boolean {
        val userPackInfo = UserInfoProviderProtocol.getUserPackInfo()
        if (userPackInfo.authInfo?.authToken.isNullOrEmpty()) {
            return false
        } else {
            return true
        }
    }


    /**
     * Without a WeChat core the package name is "", and that is what gets checked.
     */
    val isWeChatInstalled: Boolean get() {
        return Utils.isAppInstalled(wechatCore?.wechatPackageName() ?: "")
    }


    /**
     * Read through at each access, so it reflects the config set by the latest init.
     */
    val env get() = sConfig.environment


    /**
     * Same read-through rule as env.
     */
    val customerServiceListener get() = sConfig.transferToCustomerServiceListener

    /**
     * Returns the live sConfig object itself; it is not a copy.
     */
    val coreConfig get() = sConfig



    /**
     * 设置账号状态变化监听
     */
    private fun setChangerListener(changeListener: ((AccountResultCode?, Boolean) -> Unit)?) {
        // Stored on the shared provider. A later init without a listener replaces it with null.
        UserInfoProviderProtocol.changeListener = changeListener
    }





    /**
     * Null when the one-key core was not loaded.
     */
    fun getCurrentCarrierName(context: Context) = oneKeyCore?.getCurrentCarrierName(context)



}
