/*
 * Wraps the account SDK for the app and keeps login state in one singleton. `initialize` stores
 * the host hooks and configures the SDK: environment, storage, log and notice interceptors,
 * customer-service handling, image loading and a global change listener. `launchLogin` sets up a
 * one-shot callback for each login attempt. That callback turns the SDK result into a numeric
 * state, updates the network token cache, runs the host `mLoginAfter` hook on IO and emits a
 * `LoginStatus` into a replaying shared flow. `logout` clears stored user data and then emits
 * `LoginStatus(2)` through the same flow. `initialize` should run first, since the hooks stay null
 * until then and `requestMainlyByMiniEnable` throws in debug builds without it.
 */
package com.jaltetro.support.account.login

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.ISensorCallback
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.log.LogLevel
import cn.ralneza.jaltetro.android.client.feat.account.core.network.NetWorkEnvironment
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountConfig
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.manager.TransferToCustomerServiceListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.IImageLoader
import cn.ralneza.jaltetro.android.client.feat.account.ui.screen.ScreenOrientationUtils
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini.MiniProgramMainlyLoginActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.jaltetro.base.component.sherlock.webiew.SherlockWebViewHelper
import com.jaltetro.base.component.utils.BBGUtils
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.environment.impl.JalteTroEnvImpl
import com.jaltetro.lib.environment.impl.RalnezaApiEnvImpl
import com.jaltetro.resources.autosize.DeviceAutoUtils
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.account.user.UserVo
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import timber.log.Timber

object AccountHelper {
    /**
     * Set by each `launchLogin` call, and set back to null by the callback itself after its first
     * invocation.
     */
    internal var mLoginCallback: ((AccountResultCode) -> Unit)? = null
    /**
     * Receives the login state code (1 success, 3 cancel, 0 anything else) with the parsed user id
     * and token. A non-null result replaces the default `LoginStatus(state)`.
     */
    internal var mLoginAfter: (suspend (Int, userId: String?, token: String?) -> LoginStatus?)? =
        null
    /**
     * Runs on the IO dispatcher during `logout`, before the logged-out status is emitted.
     */
    internal var mLogoutAfter: (suspend () -> Unit)? = null

    /**
     * Supplies the URL opened by the contact-customer-service button. When it is null, an empty
     * string is used.
     */
    internal var mServerUrlAction: (() -> String)? = null

    /**
     * Filled on each successful login, or lazily from `UserHelper` by `getLastLoginType`.
     */
    internal var mLastLoginType: String? = null

    internal var mLastCredentialType: CredentialType? = null
    /**
     * Maps the last credential type to a display label. A null or unlisted type yields "未知".
     */
    val mLastCredentialTypeStr: String
        get() = when (mLastCredentialType) {
            CredentialType.WeChatQr -> "微信扫码登录"
            CredentialType.WeChat -> "微信直接登录"
            CredentialType.OneKey -> "手机号一键登录"
            CredentialType.Phone -> "手机号验证码登录"
            CredentialType.Hw -> "华为登录"
            CredentialType.WeChatMini -> "微信小程序扫码登录"
            else -> "未知"
        }

    /**
     * Read only by `requestMainlyByMiniEnable`, and only in debug builds.
     */
    private var isInit = false
    fun initialize(
        application: Application,
        environment: String,
        wxAppId: String,
        oneKeyAppId: String,
        needHw: Boolean,
        okHttpClient: OkHttpClient,
        serverUrlAction: (() -> String)? = null,
        sensorCallback: ISensorCallback? = null,
        loginAfter: (suspend (Int, userId: String?, token: String?) -> LoginStatus?)? = null,
        logoutAfter: (suspend () -> Unit)? = null
    ) {
        mLoginAfter = loginAfter
        mLogoutAfter = logoutAfter
        mServerUrlAction = serverUrlAction
        val accountManager = AccountManager.me
        // The last two arguments both take the JalteTro environment value. Each environment value
        // is cast to String.
        val netWorkEnvironment = NetWorkEnvironment(
            environment,
            EnvironmentManager.get(RalnezaApiEnvImpl) as String,
            EnvironmentManager.get(JalteTroEnvImpl) as String,
            EnvironmentManager.get(JalteTroEnvImpl) as String
        )
        accountManager.init(
            app = application,
            coreConfig = AccountConfig(
                netWorkEnvironment,
                AccountStorageImpl(),
                wxAppId = wxAppId,
                oneKeyAppId = oneKeyAppId,
                okHttpClient = okHttpClient,
                logInterceptor = AccountLogInterceptorImpl(LogLevel.error()),
                noticeInterceptor = AccountNoticeInterceptorImpl(),
                transferToCustomerServiceListener = object : TransferToCustomerServiceListener {
                    // Opens the URL in an external browser on BBG devices, and otherwise in an
                    // in-app web view on the current top activity.
                    override fun onPressedContactCustomerService() {
                        val url = mServerUrlAction?.invoke() ?: ""
                        if (BBGUtils.isBBG()) {
                            BBGUtils.jumpToBrowser(url)
                        } else {
                            SherlockWebViewHelper.launch(
                                ActivityUtils.getTopActivity(),
                                url,
                                "在线客服",
                                null,
                                true
                            )
                        }
                    }
                },
                needMiniProgramLogin = false,
                needShanYan = false,
                needHw = needHw
            ),
            uiConfig = SherlockAccountConfig.getSherlockUiConfig(),
            sensorCallback = sensorCallback,
            forceLogin = false,
            imageLoader = object : IImageLoader {
                override fun loadImage(
                    imageView: ImageView,
                    url: String?,
                    placeHolder: Int?,
                    errorId: Int?
                ) {
                    // Placeholder and error drawables are applied only when their ids are
                    // non-null; otherwise Glide keeps its defaults.
                    Glide.with(imageView)
                        .load(url)
                        .let { if (placeHolder != null) it.placeholder(placeHolder) else it }
                        .let { if (errorId != null) it.error(errorId) else it }
                        .into(imageView)
                }
            },
            changeListener = { result: AccountResultCode?, success: Boolean? ->
                Timber.i("账号SDK变更全局监听：${GsonUtils.toJson(result ?: Any())}")
                result?.let { it.handleResult() }
                if (result == null) {
                    // A null result from the SDK is treated as the session ending, so the full
                    // local logout runs.
                    AccountHelper.logout()
                }
            }
        )
        isInit = true
    }

    /**
     * Does nothing on non-pad devices, and `requestAdExecute` is not even invoked there. On pads,
     * the answer from `requestAdExecute` turns mini-program login and its main-login mode on or
     * off. It also registers or unregisters the mini-program activity with
     * `ScreenOrientationUtils` and sets or clears the extra QR parameters.
     */
    suspend fun requestMainlyByMiniEnable(requestAdExecute: suspend () -> Boolean) {
        if (!DeviceAutoUtils.isPad()) {
            Timber.i("requestMainlyByMiniEnable,It's not a pad")
            return
        }
        // Only a debug build with the SDK uninitialised throws. A release build still runs the
        // request and writes to the core config.
        val canExecuteAd = if (!isInit && AppUtils.isAppDebug()) {
            throw RuntimeException("账号SDK未初始化,调用requestMainlyByMiniEnable方法")
        } else {
            requestAdExecute.invoke()
        }
        Timber.i("requestMainlyByMiniEnable: $canExecuteAd")
        if (canExecuteAd) {
            val coreConfig = AccountCoreManager.me.coreConfig
            coreConfig.apply {
                needMiniProgramLogin = true
                mainlyByMiniProgram.enable = canExecuteAd
                // Unregisters first, then registers, on every enabled call.
                ScreenOrientationUtils.unregisterFilterActivity(MiniProgramMainlyLoginActivity::class.java)
                ScreenOrientationUtils.registerFilterActivity(MiniProgramMainlyLoginActivity::class.java)
                @Suppress("UNCHECKED_CAST")
                (mainlyByMiniProgram.extraQrParams as? HashMap<String, Any?>)?.apply {
                    // Clearing first means keys from an earlier call do not survive next to the
                    // two fresh entries.
                    clear()
                    put("appPackage", Utils.getApp().packageName)
                    put("abTag", UserHelper.getAbTag())
                }
            }
        } else {
            val coreConfig = AccountCoreManager.me.coreConfig
            ScreenOrientationUtils.unregisterFilterActivity(MiniProgramMainlyLoginActivity::class.java)
            coreConfig.apply {
                needMiniProgramLogin = false
                mainlyByMiniProgram.enable = canExecuteAd
                (mainlyByMiniProgram.extraQrParams as? HashMap<*, *>)?.clear()
            }
        }
    }

    fun launchLogin(
        activity: AppCompatActivity,
        orientation: Int = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
        doLoginAfter: ((LoginStatus) -> Unit)? = null
    ) {
        // Example: a cancelled result gives state 3 with null id and token, so the hook is called
        // as `mLoginAfter(3, null, null)`. If the hook returns null, `LoginStatus(3)` is emitted.
        // The coroutine is launched before the callback sets itself to null.
        mLoginCallback = { result ->
            var state: Int = 0
            var userToken: String? = null
            var userId: String? = null
            if (result.isSuccess()) {
                AccountHelper.mLastLoginType = result.loginType()
                AccountHelper.mLastCredentialType = result.credentialType
                //保存上一次登录类型
                UserHelper.lastLoginType(AccountHelper.mLastLoginType)
                // A null `userInfo` is parsed as "{}". A parse failure is logged and yields null,
                // which leaves the token and id null.
                val userPackInfo: UserPackInfo? = try {
                    GsonUtils.fromJson(
                        result.userInfo ?: "{}",
                        UserPackInfo::class.java
                    )
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
                userToken = userPackInfo?.authInfo?.authToken
                userId = userPackInfo?.userInfo?.id
                //请求接口更新 token
                NetworkManager.updateCache(userToken)
                // State 1 is set even when parsing failed and the token is null.
                state = 1
            } else if (result.isCancel()) {
                state = 3
            }
            AccountHelper.mainScope.launch(Dispatchers.Main) {
                Timber.i("JoJo  >>>  launchLogin  >>>  state: $state userId: $userId")
                // Falls back to `LoginStatus(state)` when the hook is missing or returns null.
                val loginBean =
                    withContext(Dispatchers.IO) { mLoginAfter?.invoke(state, userId, userToken) }
                        ?: LoginStatus(state)
                // Emitted before `doLoginAfter`, so flow collectors and the replay cache hold the
                // new status by the time the caller's callback runs.
                AccountHelper.loginStatus.emit(loginBean)
                doLoginAfter?.invoke(loginBean)
            }
            mLoginCallback = null
        }
        // The numbers 0, 1 and 6 are the `ActivityInfo` values for landscape, portrait and sensor
        // landscape. Any other requested orientation, such as reverse landscape, therefore becomes
        // sensor landscape.
        ScreenOrientationUtils.changeOrientation(
            when (orientation) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
                    0
                }

                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> {
                    1
                }

                else -> {
                    6
                }
            }
        )
        // Hands over the callback created above for this attempt.
        AccountManager.me.showLoginActivity(
            activity,
            SherlockAccountConfig.getAccountConfiguration(),
            mLoginCallback
        )
    }

    fun launchAccountManager(
        activity: AppCompatActivity
    ) {
        // The account manager always opens in portrait, whatever the caller's orientation.
        ScreenOrientationUtils.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        AccountManager.me.showAccountManager(
            activity,
            SherlockAccountConfig.getAccountConfiguration()
        )
    }

    /**
     * Clears privileges, user info, old H5 token, tags and stage synchronously, then sets the
     * logout flag that `isClearStudyRecord` consumes. The host hook and the emission of
     * `LoginStatus(2)` happen later in a coroutine, so they have not run yet when this method
     * returns.
     */
    fun logout() {
        PrivilegeFlow.instance.emitPrivilegeFlow(null)
        PrivilegeFlow.instance.emitPendingPrivilegeFlow(null)
        UserHelper.updateUserInfo(null)
        //清空旧版H5Token
        UserHelper.putOldSherlockToken(null)
        //清空标签相关
        UserHelper.putUserTags(null)
        //用户阶段
        UserHelper.setUserStage(0)
        // Consumed once by `isClearStudyRecord`.
        UserHelper.putUserLogout(true)
        UserInfoProviderProtocol.wipeOut()
        //请求接口 置空 token
        NetworkManager.updateCache()

        mainScope.launch(Dispatchers.Main) {
            // Without a registered hook, the logged-out status is emitted straight away.
            if (mLogoutAfter != null) {
                withContext(Dispatchers.IO) { mLogoutAfter!!.invoke() }
            }
            AccountHelper.emitLoginState(LoginStatus(2))
        }
    }

    /**
     * @return true 用户已登录, 否则未登录
     */
    fun isUserLogin(): Boolean {
        // A null stored user, or an empty or null token, counts as logged out.
        return !TextUtils.isEmpty(UserHelper.getUserInfo()?.token)
    }

    /**
     * Falls back to the persisted type only when the cached one is null or empty. The persisted
     * value is then cached.
     */
    fun getLastLoginType(): String? {
        if (TextUtils.isEmpty(mLastLoginType)) {
            mLastLoginType = UserHelper.lastLoginType()
        }
        return mLastLoginType
    }

    /**
     * Created on first use and shared by the login, logout and `emitLoginState` coroutines.
     */
    internal val mainScope by lazy { MainScope() }
    /**
     * `replay = 1` gives collectors that subscribe late the latest status at once.
     */
    internal val loginStatus = MutableSharedFlow<LoginStatus>(replay = 1)

    /**
     * Exposes a read-only view, so only this object can emit.
     */
    fun loginStateFlow(): SharedFlow<LoginStatus> {
        return loginStatus.asSharedFlow()
    }

    /**
     * Launches a coroutine so non-suspending code can emit; the value arrives asynchronously.
     */
    fun emitLoginState(status: LoginStatus) {
        mainScope.launch {
            loginStatus.emit(status)
        }
    }

    /**
     * Reads and resets the flag at the same time. After a logout the first call returns true and
     * later calls return false, until the next logout.
     */
    fun isClearStudyRecord(): Boolean {
        val logout = UserHelper.getUserLogout()
        if (logout) {
            UserHelper.putUserLogout(false)
        }
        return logout
    }

    /**
     * Uses the given user, otherwise the stored one. Nickname, id and token go on separate lines;
     * with no user it returns "用户未登录" at 1.5 times the size.
     */
    fun getUserInfoTxt(userVo: UserVo? = null): SpannableStringBuilder {
        val userInfo = userVo ?: UserHelper.getUserInfo()
        return if (userInfo != null) {
            SpanUtils().apply {
                append("用户信息:")
                append(userInfo.nickName)
                appendLine()
                append("学号:")
                append(userInfo.id)
                appendLine()
                append("toke:")
                append(userInfo.token)
            }.create()
        } else {
            SpanUtils().apply {
                append("用户未登录")
                setSpans(
                    RelativeSizeSpan(1.5f)
                )
            }.create()
        }
    }

    /**
     * TranslucentActivity = "cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity"
     */
    private val TranslucentActivity =
        "cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity"
    /**
     * These names are compared exactly with the runtime class name, so subclasses of these
     * activities do not match.
     */
    private val WeChatLoginActivity =
        "cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.login.WeChatLoginActivity"
    private val PhoneLoginActivity =
        "cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.PhoneLoginActivity"
    private val OneKeyLoginActivity =
        "cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity.ALiOneKeyLoginActivity"

    /**
     * Returns true only for the four SDK login activities listed above.
     */
    fun isAccountActivity(activity: Activity): Boolean {
        return when (activity.javaClass.name) {
            TranslucentActivity,
            WeChatLoginActivity,
            PhoneLoginActivity,
            OneKeyLoginActivity -> true

            else -> false
        }
    }
}
