/*
 * Starts the app's long-running background collectors and exposes lazily built repositories to the
 * rest of the app. Callers run initGlobalFlow once; it launches each collector as its own
 * coroutine on the shared main scope. The other members are thin helpers: one fetches pending
 * privileges, one refreshes after a privilege is claimed, and one answers the web page's
 * native-login request through the JS bridge.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.business.ella.network.EllaRepository
import com.jaltetro.lib.webview.js.JsEventEnum
import com.jaltetro.lib.webview.js.JsManager
import com.jaltetro.support.account.privilege.repository.PendingPrivilege
import com.jaltetro.support.account.privilege.repository.PrivilegeApi
import com.brinovel.JoJoSherlock.feature.advertisement.server.AdvertisementRepository
import com.brinovel.JoJoSherlock.feature.login.LoginRepository
import com.brinovel.JoJoSherlock.feature.main.network.MainRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal object InitializeHelperFlow {
    /**
     * Each repository is created on first access, and the default lazy delegate synchronizes so
     * that only one instance is made.
     */
    internal val loginRepository: LoginRepository by lazy { createLoginRepository() }
    internal val adRepository: AdvertisementRepository by lazy { createAdRepository() }
    internal val privilegeRepository: PrivilegeApi by lazy { createPrivilegeRepository() }
    internal val mainRepository: MainRepository by lazy { createMainRepository() }
    internal val ellaRepository: EllaRepository by lazy { createEllaRepository() }
    /**
     * MainScope runs on the main dispatcher with a SupervisorJob, so a failure in one launched
     * collector does not cancel its siblings.
     */
    internal val mainScope = MainScope()

    /**
     * Each call launches six new coroutines, so a second call would run every collector twice.
     */
    fun initGlobalFlow() {
            mainScope.launch { joinResultCollection() }
            mainScope.launch { accountFlow() }
            mainScope.launch { PrivilegeRefreshCollector.collect() }
            mainScope.launch { privilegeCollection() }
            mainScope.launch { SkipWordsFlowCollector.collect() }
            mainScope.launch { dbExceptionFlow() }
    }

    private fun createLoginRepository(): LoginRepository = LoginRepositoryFactory()

    private fun createAdRepository(): AdvertisementRepository = adRepositoryFactory()

    private fun createPrivilegeRepository(): PrivilegeApi = PrivilegeRepositoryProvider()

    private fun createMainRepository(): MainRepository = mainRepositoryFactory()

    private fun createEllaRepository(): EllaRepository = ellaRepositoryFactory()

    /**
     * 待领取的特权
     */
    internal suspend fun pendPrivilegeResponse(): ResponseWrapper<PendingPrivilege?> = privilegeRepository.pendingPrivilege()

    /**
     * 领取特权之后刷新vip扩展广告
     */
    internal suspend fun refreshAfterPrivilege() = requestVipExpansionAd()

    /**
     * The map keeps insertion order, so status 1 with token "abc" serializes to
     * {"status":1,"authToken":"abc"}. The token defaults to an empty string.
     */
    internal fun responseWebViewNativeLogin(status: Int, autoToke: String = "") {
        val nativeLoginUp = mutableMapOf("status" to status, "authToken" to autoToke).let(GsonUtils::toJson)
        JsManager.doCallback(JsEventEnum.NATIVE_LOGIN, nativeLoginUp)
    }
}
