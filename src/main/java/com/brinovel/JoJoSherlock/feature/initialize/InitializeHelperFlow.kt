package com.brinovel.JoJoSherlock.feature.initialize

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.business.ella.network.EllaRepository
import com.jaltetro.lib.webview.js.JsEventEnum
import com.jaltetro.lib.webview.js.JsManager
import com.jaltetro.support.account.privilege.repository.PrivilegeApi
import com.jaltetro.support.account.user.UserHelper
import com.brinovel.JoJoSherlock.feature.advertisement.server.AdvertisementRepository
import com.brinovel.JoJoSherlock.feature.login.LoginRepository
import com.brinovel.JoJoSherlock.feature.main.network.MainRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Collectors started here live in mainScope, which nothing shown here ever cancels, so they run
 * for the life of the process.
 */
internal object InitializeHelperFlow {
    internal val loginRepository: LoginRepository by lazy { createLoginRepository() }
    internal val adRepository: AdvertisementRepository by lazy { createAdRepository() }
    internal val privilegeRepository: PrivilegeApi by lazy { createPrivilegeRepository() }
    internal val mainRepository: MainRepository by lazy { createMainRepository() }
    internal val ellaRepository: EllaRepository by lazy { createEllaRepository() }
    /**
     * MainScope runs on Dispatchers.Main with a SupervisorJob, so launches below without a
     * dispatcher run on the main thread, and one failing collector does not cancel the others.
     */
    private val mainScope = MainScope()

    /**
     * Each call starts another full set of collectors, so every event would be handled once per
     * call.
     */
    fun initGlobalFlow() {
            joinResultFlow()
            accountFlow()
            privilegeRefreshFlow()
            privilegeFlow()
            skipWordsFlow()
            dbExceptionFlow()
    }

    @Suppress("OPT_IN_USAGE")
    private fun dbExceptionFlow() {
        mainScope.launch(Dispatchers.Main) {
            InitializeHelperFlowHolder.model.dbExceptionFlow.distinctUntilChanged().onCollect {
                Timber.e("DB FlowObserve >>>  收了DatabaseCallback")
                Timber.e("DB FlowObserve >>>  检测到数据库异常，重启App")
                Timber.e("DB FlowObserve >>>  db获取到的version：${GreenDaoManager.db.databaseVersion}")
                initGlobalFlowRestart()
                initGlobalFlowRestart()
                initGlobalFlowRestart()
                Timber.e("DB FlowObserve >>>  ")
            }
        }
    }

    @Suppress("OPT_IN_USAGE")
    private fun skipWordsFlow() {
        mainScope.launch {
            InitializeHelperFlowHolder.model.skipWordsFlow.distinctUntilChanged().onCollect { list ->
                SkipWordsUtils.updateDefaultSkipWords(list)
            }
        }
    }

    @Suppress("OPT_IN_USAGE")
    private fun privilegeFlow() {
        mainScope.launch {
            InitializeHelperFlowHolder.model.privilegeFlow.distinctUntilChanged().onCollect {
                Timber.d("收到权益信息>>>${it.toJsonString()}")
                // While the loading dialog is visible the privilege update is dropped, not
                // deferred; only a later, different value is handled.
                if (loadingDialogVisibility()) return@onCollect

                val openList = parserActivityAutoOpen()
                if (openList.hasData()) {
                    val targetActivity = openList
                        .find { item -> item.url.contains(it.receivedActivityId) }
                    if (targetActivity != null && loadJsUrlTEST(targetActivity.url)) {
                        mainScope.launch(Dispatchers.Main) {
                            getSettingManageV3().electronicActivityIsRead = false
                            electronicActivityResponse()
                        }
                    }
                }
            }
        }
    }

    @Suppress("OPT_IN_USAGE")
    private fun privilegeRefreshFlow() {
        mainScope.launch(Dispatchers.Main) {
            // There is no distinctUntilChanged here, so every refresh signal triggers an update,
            // even identical repeated ones.
            InitializeHelperFlowHolder.model.privilegeRefreshFlow.onCollect {
                Timber.e("MainActivity Activity TestUI Collect privilegeRefreshFlow")
                InitializeHelperFlowHolder.model.updatePendingPrivilege(reason = "收到权益刷新信号")
            }
        }
    }

    @Suppress("OPT_IN_USAGE")
    private fun accountFlow() {
        mainScope.launch {
            // Equal consecutive account states are dropped, so the login work below runs only when
            // the account value actually changes.
            InitializeHelperFlowHolder.model.accountFlow.distinctUntilChanged().onCollect {
                Timber.e("接收到面向业务的用户信息变化通知：${if (it.isLogin) "用户已登录" else "当前已是游客状态"}\n${it.toJsonString()}")
                if (it.isLogin) {
                    ChargeAccountHelper.fetchSuspend()
                    //登录后自动打开商城
                    val parserOpenMall = parserActivityAutoOpenMallResultConfig()
                    if (parserOpenMall.hasData() && parserOpenMall.show) {
                        launch(Dispatchers.Main) {
                            JsManager.openMall(
                                onSuccess = { Timber.i("登录后自动打开商城成功") },
                                onFailure = { code: Int, message: String ->
                                    Timber.e("登录后自动打开商城失败，$code-$message")
                                }
                            )
                        }
                    }
                    // This launch is not awaited: tags, user info reporting and the page
                    // configuration run alongside the sequential steps below.
                    launch(context = Dispatchers.IO) {
                        updateUserTags()
                        reportUserInfo()
                        InitializeHelperImp.mineActivityPageConfiguration()
                    }
                    //获取用户信息
                    withContext(context = Dispatchers.IO) { getUserInfo() }
                    //朵拉活动上报
                    withContext(context = Dispatchers.IO) {
                        ellaRepository.reportEllaActivity(UserHelper.userTags)
                    }
                    //更新待激活权益，失败时返回失败结果
                    val pendPrivilegeResponse: ResponseWrapper<*> = coroutineScope {
                        runCatching { privilegeRepository.pendingPrivilege() }
                            .onFailure { e ->
                                Timber.e("更新用户待激活权益异常  >>>  ${e.message}")
                                Toast.showError("更新待激活权益异常")
                            }
                            .getOrDefault(ResponseWrapper.fail())
                    }
                    //获取收货地址
                    fetchConsigneeAddressSuspend()
                    //孩子管理添加状态校验
                    UserViewModelHolder.isRealName = it.isRealName()
                    //刷新个人信息
                    UserViewModelHolder.modelRefresh()
                    AdvertisementAoc.fetchSuspMustFrontCover()
                } else {
                    //脱敏
                    DifferenceManager.runInappropriate()
                    DifferenceManager.runAudit(channel = UserHelper.uid)
                    UserViewModelHolder.isRealName = false
                }
                //清除e卡券
                UserViewModelHolder.mallCoupon = MutableLiveData()
            }
        }
    }

    @Suppress("OPT_IN_USAGE")
    private fun joinResultFlow() {
        mainScope.launch {
            // Every join result is handled, including repeats.
            InitializeHelperFlowHolder.model.joinResultFlow.onCollect {
                Timber.i("进班状态变化通知${it.status}")
                if (it.status) {
                    //获取最优线路
                    getBestLineSuspend()
                    //B端考场切换
                    InitializeHelperFlowHolder.model.classroomChangeFlow.value = it.get<String>(ConstantsJoin.SCHOOL_ID).toString()
                    val abilityLevel = it.get<String>(ConstantsJoin.ABILITY_LEVEL)
                    Timber.e("异步进程${abilityLevel}")
                    if (InitializeHelperImp.isMoreLowerLevel(abilityLevel)) {
                        val result = VocabularyRepository().getVocabularyTree(abilityLevel ?: "").data
                        // This 80 ms pause holds up only this collector before the tree is
                        // serialised and stored.
                        delay(80)
                        val format = gsonFormat().toJson(result)
                        InitializeHelperImp.makeVoicePackageLevel(abilityLevel!!)
                        // The level and its serialised tree are stored under separate keys, and
                        // the tree key is suffixed with the level.
                        getDS().put(VOICE_PACKAGE_LEVEL_KEY, abilityLevel)
                        getDS().put(LETTERS_LETTERSMAP + abilityLevel, format)
                        Timber.e("异步进程${InitializeHelperImp.getInside()}\n${format}")
                        AlphabetManager.alphabetFormat()
                    } else return@onCollect
                } else if (it.expirationDate > 0) {
                    Timber.i("登录后获取全部权益口，房间Id：${it.get<String>(ConstantsLogin.CLASS_ROOM_ID)}")
                } else {
                    Timber.i("登录后获取全部权益口，登录逻辑特有授权过期")
                }
            }
        }
    }

    internal fun responseWebViewNativeLogin(status: Int, autoToke: String = "") {
        // The autoToke argument is sent under the "authToken" key. It defaults to an empty string
        // when no token is passed.
        val nativeLoginUp = mutableMapOf("status" to status, "authToken" to autoToke).let(GsonUtils::toJson)
        JsManager.doCallback(JsEventEnum.NATIVE_LOGIN, nativeLoginUp)
    }
}
