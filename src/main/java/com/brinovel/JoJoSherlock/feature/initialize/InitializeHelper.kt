/*
 * Runs the app's startup wiring in a fixed order, with the network manager set up first so that
 * later steps (logger, account, market, upgrade, bridge APIs) can get its OkHttp client and
 * environment mapping. After that come ads, device info, crash reporting, analytics, account,
 * market, logging, downloads, lifecycle hooks, push, JS events and both game engines. A lighter
 * path sets up a secondary process with network, crash reporting, downloads, logging and both
 * engines, and registers the Cocos bridge APIs. Logins from the account SDK and from auto-login
 * share one success path that stores the user, emits the join result and launches side effects on
 * one shared main-thread scope.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebSettings

import androidx.appcompat.app.AppCompatActivity

import cn.ralneza.android.core.base.newlogger.api.LogManager
import cn.ralneza.android.core.base.newlogger.upload.UploadConstant
import cn.ralneza.tools.resdomain.ResDomainManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils.getString
import com.blankj.utilcode.util.Utils
import com.huawei.agconnect.AGConnectInstance
import com.huawei.agconnect.crash.AGConnectCrash
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.common.SherlockConstant
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.networkerror.NetErrorDialog
import com.jaltetro.base.component.permission.PermissionManagerSdk
import com.jaltetro.base.component.sherlock.webiew.AppJsEventEnum
import com.jaltetro.base.component.sherlock.webiew.JsEventNotify
import com.jaltetro.base.component.utils.NavigationBarUtil
import com.jaltetro.base.download.DownloadHelper
import com.jaltetro.base.download.upload.UpLoadEnvImpl
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.base.network.header.HttpHeaderImpl
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.base.push.PushUtil
import com.jaltetro.biz.upgrade.AppUpgrade
import com.jaltetro.biz.wechat.WeChatHelper
import com.jaltetro.bridge.base.GameBaseHandler
import com.jaltetro.bridge.handle.Cocos2dxHandler
import com.jaltetro.bridge.logger.GameLoggerHandler
import com.jaltetro.bridge.statistic.GameStatisticHandler
import com.jaltetro.business.ella.EllaHelper
import com.jaltetro.business.parentcenter.cache.ParentCenterCacheHelper
import com.jaltetro.lib.base.core.JoJoDevicesUtils
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.info.InfoManager
import com.jaltetro.lib.sensors.SensorParams
import com.jaltetro.lib.umeng.UmengHelper
import com.jaltetro.lib.webview.WebViewActivity
import com.jaltetro.lib.webview.js.JsEventEnum
import com.jaltetro.lib.webview.js.JsManager
import com.jaltetro.newly.sherlock.NewlySherlockGameImpl
import com.jaltetro.old.sherlock.OldSherlockGameImpl
import com.jaltetro.resources.autosize.DeviceAutoUtils
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.login.LoginStatus
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.account.user.UserVo
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.impl.AdvertisementParamsVo
import com.jaltetro.support.game.aidl.manager.GameAidlHelper
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.game.core.GameSherlockCache
import com.jaltetro.support.market.MarketHelper
import com.jaltetro.support.market.SherlockMarketActivity
import com.tencent.bugly.crashreport.CrashReport
import com.ralneza.shell.GameManagerHandler
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.common.bridge.GameAccountHandler
import com.brinovel.JoJoSherlock.common.bridge.GameAdvertisementHandler
import com.brinovel.JoJoSherlock.common.bridge.GameMarketHandler
import com.brinovel.JoJoSherlock.common.bridge.GameNetworkingHandler
import com.brinovel.JoJoSherlock.common.bridge.GameResDownloadPlusHandler
import com.brinovel.JoJoSherlock.common.bridge.GameSherlockHandler
import com.brinovel.JoJoSherlock.common.util.HwHelper
import com.brinovel.JoJoSherlock.feature.advertisement.factory.AdServerConfigFactory
import com.brinovel.JoJoSherlock.feature.advertisement.impl.ServerConfigAdImpl
import com.brinovel.JoJoSherlock.feature.advertisement.server.AdComplianceThirdSwitch
import com.brinovel.JoJoSherlock.feature.advertisement.server.AdvertisementRepository
import com.brinovel.JoJoSherlock.feature.advertisement.show.AdShowCacheImpl
import com.brinovel.JoJoSherlock.feature.login.JoinResult
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow
import com.brinovel.JoJoSherlock.feature.login.LoginRepository
import com.brinovel.JoJoSherlock.feature.main.push.DeeplinkImpl
import com.brinovel.JoJoSherlock.feature.splash.SplashActivity
import com.brinovel.JoJoSherlock.feature.splash.welcome.WelcomeActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Process-wide helper reached through instance, so its flags, lazy repositories and coroutine
 * scope live as long as the process does.
 */
class InitializeHelper {

    companion object {

        /**
         * The default lazy is synchronized, so every caller gets the same helper and therefore the
         * same mainScope and repositories.
         */
        val instance: InitializeHelper by lazy { InitializeHelper() }

        /**
         * This class only stores the callback and never calls it here; code elsewhere in the
         * module can read it because it is internal.
         */
        internal var onInitSuccessStatistic: (() -> Unit)? = null

        /**
         * Reads the singleton's flag. initialize resets it to false and nothing in this class sets
         * it to true, so it reports true only after another step in the module does.
         */
        fun isInitSuccess(): Boolean {
            return instance.isInitSuccessStatistic
        }

        fun setOnInitSuccessStatistic(onInitSuccess: (() -> Unit)?) {
            onInitSuccessStatistic = onInitSuccess
        }
    }

    /**
     * Internal so that tasks in this module can set it. It is cleared at the start of every
     * initialize call.
     */
    internal var isInitSuccessStatistic = false

    /**
     * Set by launchAutologin to whether a saved login existed at startup. It stays false when
     * initialize never ran or no user was stored.
     */
    var launchRunAutologin = false

    private val loginRepository: LoginRepository by lazy { LoginRepository() }

    internal val adRepository: AdvertisementRepository by lazy { AdvertisementRepository() }

    /**
     * MainScope uses the main dispatcher with a SupervisorJob, so one failed launch does not
     * cancel the others. It is never cancelled here, which matches the singleton's lifetime.
     */
    private val mainScope = MainScope()

    private val mMiniQrLoginPollFix = MiniQrLoginPollFix()

    /**
     * 初始化方法
     */
    fun initialize() {
        val application = Utils.getApp()
        // Cleared on each call, so a repeated initialize reads as not ready until statistics set
        // the flag again.
        isInitSuccessStatistic = false

        // The stored environment string drives network, ad, resource-domain, market and logger
        // setup. initLogger treats DEV, FAT and UAT specially and any other value as release.
        val env = SherlockCacheManager.getEnv()
        Timber.i("当前网络环境：$env")

        //网络相关
        initNetworkManager(env)

        //广告
        AdvertisementManager.init(ServerConfigAdImpl(), AdServerConfigFactory(), AdShowCacheImpl())
        // Switches the ad environment to the same string the network manager received, so ad
        // requests and API calls target one environment.
        AdvertisementManager.switchAdEnv(env)
        DeviceIdSdk.init()

        //手机信息相关
        InfoManager.init(application)
        //权限
        PermissionManagerSdk.init(application)

        //A/B实验
        UserHelper.initAbTag()

        //初始化WebView
        initWebView()

        //初始化华为（HW）
        initHWCrash()

        // bugly 集成
        initBugly()

        //初始化sherlock资源域名
        ResDomainManager.init(NetworkManager.envStrToInt(env), application)

        //微信
        WeChatHelper.getInstance().init(application, SherlockConstant.wechatAppId)
        // Launches on IO inside mainScope and returns at once, so statistics setup may still be
        // running while the steps below execute.
        initStatistic()

        //初始化友盟
        UmengHelper.initUmengPreInit(application, SherlockConstant.UM_APP_KEY, InfoManager.getAppInfo().channel)
        // The pre-init and the full init get the same key and channel. The full init also receives
        // the extra 0 and empty-string arguments.
        UmengHelper.initUmeng(
            application,
            SherlockConstant.UM_APP_KEY,
            InfoManager.getAppInfo().channel,
            0, ""
        )

        //初始化账号Sdk
        initAccountSdk()
        //初始化 GlobalFlow
        InitializeHelperFlow.initGlobalFlow()

        //初始化 Market
        initMarket(env)
        //初始化Logger
        initLogger(env)

        // 初始化下载配置
        initDownLoad(application)

        // 初始化更新配置
        AppUpgrade.init(application, InfoManager.getAppInfo().channel, NetworkManager.getOkHttpClient())

        // 监听Activity生命周期
        observeActivityLifeCallback()
        //初始化NetworkErrorDialog
        initNetworkErrorDialog()

        // 推送初始化
        PushUtil.initPush(application, DeeplinkImpl())

        // The market calls this when it needs a login; the handler only delegates to the login
        // launch action.
        MarketHelper.registerLogin {
            onMarketLogin()
        }

        // Privileges are refreshed after the market closes only when a user is logged in, and the
        // suspend refresh needs a coroutine, hence the launch.
        MarketHelper.registerClose {
            if (AccountHelper.isUserLogin()) {
                mainScope.launch {
                    refreshAfterClose()
                }
            }
        }
        //JS事件
        registerJsEvent()
        //游戏注册
        GameManager.registerGameImpl(GameEngine.Cocos, OldSherlockGameImpl())
        // Both engines are registered on every start, and the study stage is then reset to 0.
        GameManager.registerGameImpl(GameEngine.Unity, NewlySherlockGameImpl())
        GameManager.setStudyStage(0)

        // Runs after the account SDK, the network cache and the JS and game setup are in place, so
        // the auto-login result is emitted into an initialised AccountHelper.
        launchAutologin()

        // Runs on IO so that the compliance fetch and the waits do not block startup on the main
        // thread.
        mainScope.launch(Dispatchers.IO) {
            // 拉取合规开关配置
            AdComplianceThirdSwitch.getData()
            // 并行等待小程序配置与闪屏广告配置
            val miniEnableWaitAsync = async { miniEnableWait() }
            // Both asyncs start before either is awaited, so they run concurrently. The splash-ad
            // result is emitted only after the mini-program wait completes, even if the ad wait
            // finished first.
            val screenAdResponseWaitAsync = async { screenAdResponseWait() }
            miniEnableWaitAsync.await()
            // 通知闪屏广告结果
            JoinResultFlow.emitScreenAdFlow(screenAdResponseWaitAsync.await())
        }
    }

    /**
     * Acts only when a login is already stored. It pushes the stored token into the network cache
     * and the ad params before autoLogin validates it, so requests made in the meantime carry the
     * token. With no user, only the flag is set, to false.
     */
    private fun launchAutologin() {
        launchRunAutologin = AccountHelper.isUserLogin()
        if (launchRunAutologin) {
            // Despite its name, this holds the stored token and may be null when no user info is
            // cached.
            val uId = UserHelper.getUserInfo()?.token
            NetworkManager.updateCache(uId)
            AdvertisementManager.updateAdParams(AdvertisementParamsVo(uId))
            autoLogin()
        }
    }

    /**
     * Each listener turns the JS payload into a native request. Null payloads become empty strings
     * in the handlers below.
     */
    private fun registerJsEvent() {
        JsManager.addEventListener(JsEventEnum.NATIVE_LOGIN) { nativeLoginEvent(it) }
        JsManager.addEventListener(JsEventEnum.NATIVE_ONLINE_SERVER) { nativeOnlineServerEvent(it) }
        JsManager.addEventListener(JsEventEnum.NATIVE_HUAWEI_PAY) { nativeHuaweiPayEvent(it) }
        JsEventNotify.addEventListener(AppJsEventEnum.NATIVE_NEW_SHOP) { nativeNewShopEvent(it) }
    }

    /**
     * Secondary-process setup: no ads, push, account SDK or market. Statistics run with
     * reportEvent false, and both game engines are initialised here rather than only registered.
     */
    fun initializeSubProgress() {
        val env = SherlockCacheManager.getEnv()
        Timber.i("当前网络环境(子进程)：$env")
        //网络相关
        initNetworkManager(env)
        InfoManager.init(Utils.getApp())
        // Same statistics task as the main process, but with event reporting turned off.
        initStatistic(reportEvent = false)
        //初始化权限Sdk
        PermissionManagerSdk.init(Utils.getApp())
        //初始化华为（HW）
        initHWCrash()
        // bugly 集成
        initBugly()
        //初始化sherlock资源域名
        ResDomainManager.init(NetworkManager.envStrToInt(env), Utils.getApp())
        // 初始化下载配置
        initDownLoad(Utils.getApp())
        //初始化Logger
        initLogger(env)
        //游戏注册
        GameManager.registerGameImpl(GameEngine.Cocos, OldSherlockGameImpl())
        GameManager.registerGameImpl(GameEngine.Unity, NewlySherlockGameImpl())
        //游戏初始化
        GameManager.getGameImpl(GameEngine.Cocos)?.initGame(Utils.getApp()) {
            // If me or its hybrid returns null, the ?. chain skips every API registration without
            // error. Otherwise, ten bridge handlers are registered, and the networking and logger
            // handlers share the network manager's clients.
            Cocos2dxHandler.me(this)?.hybrid?.apply {
                //游戏API
                registerApi(GameManagerHandler())
                registerApi(GameAccountHandler())
                registerApi(GameSherlockHandler())
                registerApi(GameMarketHandler())
                registerApi(GameStatisticHandler())
                registerApi(GameBaseHandler())
                registerApi(GameResDownloadPlusHandler())
                registerApi(GameNetworkingHandler(NetworkManager.getRetrofitManager()))
                registerApi(GameAdvertisementHandler())
                registerApi(GameLoggerHandler(NetworkManager.getOkHttpClient()))
            }
        }
        // The Unity engine receives its bridge APIs through onUnityGameInit instead of an inline
        // registration list.
        GameManager.getGameImpl(GameEngine.Unity)?.initGame(Utils.getApp()) {
            onUnityGameInit()
        }
        GameManager.setStudyStage(0)
    }

    @SuppressLint("RestrictedApi")
    private fun observeActivityLifeCallback() {

        // Toast exclusion is set up before the callbacks below are added.
        ToastExclude.excludeToastByLifecycleCallbacks()

        ActivityUtils.addActivityLifecycleCallbacks(object : Utils.ActivityLifecycleCallbacks() {

            // Decides on each resume whether the home background music should start. The listed
            // screens return early. Otherwise it plays only when the parent-centre BGM setting is
            // on, no game is running and audio is not already playing, so moving between ordinary
            // screens does not restart the track.
            override fun onActivityResumed(activity: Activity) {
                super.onActivityResumed(activity)
                // The shared helper gets resume, stop and destroy events before any music logic,
                // so the early return below does not skip it.
                mMiniQrLoginPollFix.onActivityResumed(activity)

                // A non-AppCompat activity is only logged; the resume handling continues for it as
                // well.
                if (activity !is AppCompatActivity) {
                    Timber.w("居然不是AppCompatActivity ！！ ${activity.javaClass.simpleName}")
                }
                // Ella screens have their navigation bar hidden on every resume, and then they
                // also leave through the early return below.
                if (EllaHelper.isEllaActivity(activity)) {
                    NavigationBarUtil.hideNavigationBar(activity.window)
                }

                if (
                    activity is SplashActivity
                    || activity is WelcomeActivity
                    || AccountHelper.isAccountActivity(activity)
                    || EllaHelper.isEllaActivity(activity)
                    || activity is SherlockMarketActivity
                    || isWebViewStopBackMusicPlayed(activity)
                ) {
                    // 1. 闪屏页，不需要播放
                    // 2. 欢迎页/账号页，不需要播放
                    // 3. Ella页不需要播放
                    // 4. 商城页不需要播放
                    // 5. webview处于关闭返回音乐的页面
                    return
                }

                if (
                    ParentCenterCacheHelper.getBgmConfig()
                    && GameManager.isGameRunning().not()
                    && AudioHelper.isPlaying().not()
                ) {
                    AudioHelper.play(R.raw.xq_abgm_home)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                super.onActivityStopped(activity)
                mMiniQrLoginPollFix.onActivityStopped(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                mMiniQrLoginPollFix.onActivityDestroyed(activity)
            }
        })
    }

    /**
     * True only for a WebViewActivity launched with this boolean extra set to true. A missing
     * extra defaults to false, so music may play.
     */
    private fun isWebViewStopBackMusicPlayed(activity: Activity) =
        activity is WebViewActivity && activity.intent.getBooleanExtra("key_stop_back_music_played", false)

    /**
     * The user id and legacy token are captured once at init, and a missing value becomes an empty
     * string. A later login does not refresh this map from here.
     */
    private fun initNetworkErrorDialog() {
        NetErrorDialog.init(
            mutableMapOf(
                "userUcId" to (UserHelper.getUserInfo()?.id ?: ""),
                "userToken" to (UserHelper.getOldSherlockToken() ?: "")
            )
        )
    }

    /**
     * 初始化网络相关
     * @param env String
     */
    private fun initNetworkManager(env: String) {
        // The token-expiry interceptor is the only custom interceptor passed in, so it applies to
        // every client the network manager builds.
        NetworkManager.initialize(
            env = env,
            productKey = SherlockConstant.PRODUCT_KEY,
            productSecret = SherlockConstant.PRODUCT_SECRET,
            channel = InfoManager.getAppInfo().channel,
            interceptors = mutableListOf(TokenExpiredInterceptor())
        )

        // The locally cached resource number goes out as a global header on every request, so the
        // server sees which resource version the client holds.
        val serverResourceDbNumber = GameSherlockCache.getDbChangeContentNumber()
        HttpHeaderImpl.setGlobalHeader("TM-UserAgent-resourceNumber", serverResourceDbNumber.toString())
        HttpHeaderImpl.setGlobalHeader("tm-useragent-productsecretkey", "")
    }

    /**
     * 初始化WebView
     */
    private fun initWebView() {
        mainScope.launch { loadWebViewResources() }

    }

    /**
     * The success callback receives the task id. The failure callback's first and second arguments
     * are handed to downloadEvent as its taskId and msg parameters.
     */
    private fun initDownLoad(context: Context) {
        DownloadHelper.init(
            context = context,
            onGlobalSuccess = { downloadCallback(it) },
            onGlobalFail = { isHuawei, state -> downloadEvent(isHuawei, state) }
        )
    }

    private fun initMarket(env: String) {
        MarketHelper.initMarket(
            context = Utils.getApp(),
            environment = NetworkManager.envStrToInt(env),
            productKey = SherlockConstant.PRODUCT_KEY,
            productSecret = SherlockConstant.PRODUCT_SECRET
        )
        // Only logged-out users get their tags pushed here; for logged-in users, the market
        // receives nothing at this point.
        if (!AccountHelper.isUserLogin()) {
            MarketHelper.getMarket().updateUserInfo(
                userTags = JoinResultFlow.userTags
            )
        }
    }

    private fun initLogger(env: String) {
        // Maps the environment string to an upload target. For example, "FAT" gives ENV_FAT, while
        // "PROD" or any unlisted value falls through to ENV_RELEASE.
        val uploadEnv = when (env) {
            "DEV" -> UploadConstant.UploadEnv.ENV_DEV   //开发环境
            "FAT" -> UploadConstant.UploadEnv.ENV_FAT  //上线测试环境
            "UAT" -> UploadConstant.UploadEnv.ENV_UAT  //预生产环境
            else -> {
                UploadConstant.UploadEnv.ENV_RELEASE //生产环境
            }
        }
        val deviceId = JoJoDevicesUtils.getUniqueDeviceId()
        // When no user is stored, the device id is used as the user id, so logs are still keyed to
        // something stable.
        val userId = UserHelper.getUserInfo()?.id ?: deviceId
        LogManager.initXLog(
            deviceId = deviceId,
            userId = userId,
            env = uploadEnv,
            okHttpClient = NetworkManager.getOkHttpClient(),
            uploadPath = EnvironmentManager.get(UpLoadEnvImpl) as String,
            urlPrefix = "jaltetro-log-client-mt"
        )
    }

    /**
     * The loginAfter callback turns an account-SDK login into an app session. An empty token
     * yields a LoginStatus carrying only the state. Otherwise the user-centre id and token are
     * exchanged through userJoin, and success requires both a successful response and a user token
     * in its data.
     */
    private fun initAccountSdk() {
        AccountHelper.initialize(
            application = Utils.getApp(),
            environment = SherlockCacheManager.getEnv(),
            wxAppId = SherlockConstant.wechatAppId,
            oneKeyAppId = SherlockConstant.ALI_ONE_KEY,
            needHw = HwHelper.isHwChannel(),
            okHttpClient = NetworkManager.getOkHttpClient(),
            logoutAfter = { onAccountSdkReady() },
            sensorCallback = AccountSensorCallback(),
            loginAfter = { state, uid, token ->
                if (TextUtils.isEmpty(token)) {
                    LoginStatus(state)
                } else {
                    val loginType = AccountHelper.getLastLoginType().orEmpty()
                    val r = loginRepository.userJoin(
                        ucId = uid.orEmpty(),
                        ucToken = token.orEmpty(),
                        credentialType = loginType,
                        wechatId = SherlockConstant.wechatAppId
                    )
                    if (r.isSuccess() && r.data?.userInfo?.token != null) {
                        // The registration flag defaults to "否" when the server leaves it out, so
                        // the success path always gets a non-null string.
                        val registStr = r.data?.isRegistStr ?: "否"
                        loginSuccess(r, uid, token, state, registStr, AccountHelper.mLastCredentialTypeStr)
                    } else {
                        loginFail(state, r)
                    }
                }
            },
            serverUrlAction = { accountSdkExtra() },
        )
    }

    /**
     * Builds a failure status with code 0 and the server message, falling back to the localised
     * login_fail text when the message is null.
     */
    private fun loginFail(state: Int, r: ResponseWrapper<JoinResult>, loginFromScene: String = "none"): LoginStatus {
        Timber.i("JoJo  >>>  登录失败")
        return LoginStatus(
            state,
            0,
            r.message ?: getString(R.string.login_fail),
            loginFromScene
        )
    }

    /**
     * Shared success path for SDK login and auto-login. It persists the user, publishes the join
     * result and privileges, then launches the side effects asynchronously, so the returned status
     * does not wait for them.
     */
    private fun loginSuccess(
        r: ResponseWrapper<JoinResult>,
        ucId: String?,
        token: String?,
        state: Int,
        registStr: String,
        loginFrom: String,
        loginFromScene: String = "none"
    ): LoginStatus {
        // Everything is stored only when r.data is non-null. With null data, the caller still gets
        // a status, though both callers check the data before calling.
        r.data?.run {
            // The stored user uses the user-centre id and token, not the join response's ones.
            // token!! throws on null, which is why both callers pass a non-null token.
            val userVo = UserVo(
                state = 1,
                id = ucId.orEmpty(),
                token = token!!,
                nickName = userSetInfo?.name.orEmpty(),
                nicknameCheckStatus = userSetInfo?.nicknameCheckStatus ?: 1,
                avatar = userSetInfo?.avatar.orEmpty(),
                avatarDefault = userSetInfo?.defaultHeader ?: 0,
                avatarCheckStatus = userSetInfo?.avatarCheckStatus ?: 1,
                phoneNumber = userInfo.phoneCipher ?: "",
                birthday = userSetInfo?.birthday.orEmpty(),
                gender = userSetInfo?.gender ?: 0
            )

            // The join response's own token and user id are kept separately from the user-centre
            // credentials held in userVo.
            loginRepository.updateOldSherlockToken(userInfo.token)
            UserHelper.putOldSherlockUid(userInfo.userId.toString())

            UserHelper.updateUserInfo(userVo)
            UserHelper.putUserTags(userTags)

            // Tags crash reports from the Huawei crash SDK with the join response's user id.
            AGConnectCrash.getInstance().setUserId(this.userInfo.userId.toString())
            ParentCenterCacheHelper.putSherlockSpeed(userSetInfo?.studyProgress ?: 0)
            ParentCenterCacheHelper.putEyeProtection(userSetInfo?.studyEyeTime ?: 0)
            //数据变动，统一处理
            JoinResultFlow.emitJoinResult(r.data)
            // Privileges are emitted only when the response carries app privileges; otherwise the
            // previous privilege state stays.
            userPrivilege?.appPrivilege?.let { PrivilegeFlow.instance.emitPrivilegeFlow(it) }

            // Side effects run on the main scope after the storage above, so they see the updated
            // user info.
            mainScope.launch {
                loginSuccessSideEffects(userVo, registStr, loginFrom)
            }
        }
        // Keeps the caller's state. The scene is "none" for SDK logins and "auto_login" for
        // auto-login.
        return LoginStatus(
            status = state,
            loginFormScene = loginFromScene
        )
    }

    /**
     * token有效性的校验
     */
    fun autoLogin() {
        Timber.i("==>>  用户自动登录: uid:${UserHelper.getUserInfo()?.id}")
        // The stored id, token and last login type are read on IO, so a login stored after
        // autoLogin was called is still picked up.
        mainScope.launch(Dispatchers.IO) {
            val uid = UserHelper.getUserInfo()?.id.orEmpty()
            val token = UserHelper.getUserInfo()?.token.orEmpty()
            val loginType = AccountHelper.getLastLoginType().orEmpty()
            val r = loginRepository.userJoin(
                ucId = uid,
                ucToken = token,
                credentialType = loginType,
                wechatId = SherlockConstant.wechatAppId
            )
            // Success requires a token in the response. A successful status without a user token
            // is treated as a failure.
            if (r.isSuccess() && r.data?.userInfo?.token != null) {
                Timber.i("==>>  用户自动登录成功: uid:${UserHelper.getUserInfo()?.id}")

                val registStr = r.data?.isRegistStr ?: "否"
                val rLoginStatus =
                    loginSuccess(r, uid, token, 1, registStr, "自动登录", "auto_login")
                // Success is always emitted as state 1 with the scene "auto_login", so listeners
                // can tell it apart from interactive logins.
                AccountHelper.emitLoginState(rLoginStatus)
            } else {
                Timber.i("==>>  用户自动登录失败: uid:${UserHelper.getUserInfo()?.id}")

                // For status 1005 or 1001, the coroutine returns without emitting anything, so
                // listeners get no failure state and the stored user is left as is.
                if (r.status == 1005) {
                    return@launch
                }
                if (r.status == 1001) {
                    return@launch
                }

                // Any other failure emits a state 1 failure carrying the server message.
                val error = loginFail(1, r, loginFromScene = "auto_login")
                AccountHelper.emitLoginState(error)
            }

        }

    }

    /**
     * 重复登录刷新用户Id
     */
    fun refreshJoin() {
        // Calls join without passing user-centre credentials, and only the legacy token, uid and
        // cached join result are refreshed. A failed response or null data changes nothing.
        mainScope.launch(Dispatchers.IO) {
            val loginType = AccountHelper.getLastLoginType().orEmpty()
            val r = loginRepository.join(
                credentialType = loginType,
                wechatId = SherlockConstant.wechatAppId
            )
            if (r.isSuccess()) {
                r.data?.run {
                    loginRepository.updateOldSherlockToken(userInfo.token)
                    UserHelper.putOldSherlockUid(userInfo.userId.toString())

                    // Copies the cached join result with the new user info. If nothing is cached,
                    // the chain stops, so nothing is emitted and the game data stays as it was.
                    JoinResultFlow.getJoinResultCache()?.copy(userInfo = this.userInfo)
                        ?.also {
                            JoinResultFlow.emitJoinResult(it)
                            val gameData = JoinResultFlow.getGameData(it)
                            // Game data is rebuilt from the refreshed result, so the game process
                            // bridge sees the new user.
                            GameAidlHelper.gameData = gameData
                        }

                }

            }
        }

    }

    /**
     * Fire-and-forget on IO; exceptions stay inside mainScope's supervisor job.
     */
    private fun initStatistic(reportEvent: Boolean = true) {
        mainScope.launch(Dispatchers.IO) {
            initStatisticTask(this@InitializeHelper, reportEvent)
        }
    }

    /**
     * Builds three public user tags (privacy agreement, VIP and login as "login_1" or "login_0")
     * plus the app, channel, environment and device fields. Any exception returns a bare
     * SensorParams built only from the app context, so statistics setup still gets an object.
     */
    internal fun initStatisticJson(): SensorParams {
        return try {
            val oldSherlockUserPrivacy =
                if (SherlockCacheManager.isAgreePrivacyOldSherlock()) getString(R.string.sherlock_upgrade_user) else getString(
                    R.string.non_sherlock_upgrade_user
                )
            val oldSherlockUserVIP =
                if (PrivilegeFlow.instance.isVip()) getString(R.string.paid_users) else getString(
                    R.string.non_paying_users
                )
            val oldSherlockUserLogin = if (AccountHelper.isUserLogin()) "login_1" else "login_0"
            val deviceType = if (DeviceAutoUtils.isPad()) getString(R.string.pad) else getString(R.string.phone)
            SensorParams(Utils.getApp())
                .setAppName(getString(R.string.app_name))
                .setUserPubTag(listOf(oldSherlockUserPrivacy, oldSherlockUserVIP, oldSherlockUserLogin))
                .setPlatformType("app")
                .setLob("sherlock")
                .setChannel(InfoManager.getAppInfo().channel)
                .setUa(System.getProperty("http.agent") ?: "")
                .setUa2(getUserAgent())
                .setEnvironment(NetworkManager.currentEnv())
                .setPublicAbV2(listOf(UserHelper.getAbTag()))
                .setDeviceType(deviceType)
                .setUid("")
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.e("initStatisticJson  >>>  $e")
            SensorParams(Utils.getApp())
        }
    }

    //获取User-Agent
    private fun getUserAgent(): String { //User-Agent
        // WebSettings.getDefaultUserAgent can throw when no WebView provider is available. In that
        // case, the error is logged and an empty string is returned.
        try {
            return WebSettings.getDefaultUserAgent(Utils.getApp())
        } catch (ex: Exception) {
            Timber.w("get getUserAgent has err:$ex")
        }
        return ""
    }

    /**
     * 初始化 Bugly
     */
    private fun initBugly() {
        val buglyId: String = SherlockConstant.getBuglyId()
        // The strategy overrides the model, channel, version and package name reported with each
        // crash.
        val strategy = CrashReport.UserStrategy(Utils.getApp())
        strategy.deviceModel = Build.MODEL
        Timber.i("JoJo  >>>  设备型号：${Build.MODEL}")
        strategy.appChannel = InfoManager.getAppInfo().channel
        strategy.appVersion = "3.104.0"
        strategy.appPackageName = "com.brinovel.JoJoSherlock"
        // The third argument turns Bugly debug mode off.
        CrashReport.initCrashReport(Utils.getApp(), buglyId, false, strategy)
    }

    /**
     * 初始化华为 AGConnect（崩溃服务依赖）
     */
    private fun initHWCrash() {
        // Initialises AGConnect only when no default instance exists yet, so the main and
        // secondary paths can both call this without double init.
        if (AGConnectInstance.getInstance() == null) {
            AGConnectInstance.initialize(Utils.getApp())
        }
    }

    /**
     * This and the wrappers below only delegate to helpers in this package. The ones taking this
     * hand them the singleton.
     */
    private suspend fun miniEnableWait() = miniEnableWaitTask(this)

    /**
     * The returned Boolean is what the startup coroutine emits as the splash-ad result.
     */
    private suspend fun screenAdResponseWait(): Boolean = ScreenAdResponseWait(this)()

    private suspend fun loadWebViewResources() = initWebViewTask()

    private suspend fun onAccountSdkReady() = initAccountSdkFinalStep()

    private fun accountSdkExtra(): String = HelpCenterUrlProvider()

    private suspend fun loginSuccessSideEffects(userVo: UserVo, registStr: String, loginFrom: String) =
        LoginSuccessSensors(userVo, registStr, loginFrom)()

    /**
     * Builds a tracker from the finished task id.
     */
    private fun downloadCallback(taskId: String) = DownloadSuccessTracker(taskId)

    private fun downloadEvent(taskId: String, msg: String?) = DownloadFailureTracker(taskId, msg)

    /**
     * Null JS payloads become empty strings before the request is built, and the same holds for
     * the three handlers below.
     */
    private fun nativeLoginEvent(params: String?) = LaunchLoginRequest(params.orEmpty())

    private fun nativeOnlineServerEvent(params: String?) = OpenOnlineServerRequest(params.orEmpty())

    private fun nativeHuaweiPayEvent(params: String?) = HuaweiPayRequest(params.orEmpty())

    private fun nativeNewShopEvent(params: String?) = OpenMarketRequest(params.orEmpty())

    private fun onMarketLogin() = LaunchLoginAction()

    /**
     * Suspends, which is why the market close hook launches it in mainScope.
     */
    private suspend fun refreshAfterClose() = privilegeRefreshTask()

    /**
     * Invoked from the Unity init callback in the secondary-process path.
     */
    private fun onUnityGameInit() = RegisterBridgeApis()

}
