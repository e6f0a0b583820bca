/*
 * Watches the privilege refresh signal and, for each signal that asks for a refresh, fetches all
 * privileges again and passes the result on in a fixed order. Fetch failures do not stop the
 * handler; the steps after the fetch still run. The fetched data updates the cached join result
 * first. Game data is then derived from that join result, so the game sees the new privileges. The
 * Ella requests and the optional ad reload come last.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.business.ella.EllaHelper
import com.jaltetro.support.account.privilege.repository.AllPrivilegeResponse
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import com.jaltetro.support.game.aidl.manager.GameAidlHelper
import com.jaltetro.support.game.core.GameManager
import com.brinovel.JoJoSherlock.feature.login.JoinResult
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * 收到权益刷新通知后，重新拉取权益并分发：
 * - 更新 JoinResultFlow 中缓存的权益数据
 * - 更新游戏数据，游戏运行中时推送 marketClosed
 * - 刷新 Ella 权益
 * - 按需刷新广告开关
 */
internal object PrivilegeRefreshCollector {

    suspend fun collect() {
        // collectLatest cancels the handling of an older signal when a newer one arrives, so only
        // the latest signal is handled to the end.
        PrivilegeFlow.instance.privilegeRefreshFlow().collectLatest { refresh ->
            if (refresh == null || !refresh.needRefresh()) {
                return@collectLatest
            }
            // Errors are turned into an "ERROR" wrapper built from the exception message, and the
            // steps below still run. Cancellation only logs a warning and shows no toast.
            val response = try {
                withContext(Dispatchers.IO) {
                    repository.allPrivilege()
                }
            } catch (e: CancellationException) {
                Timber.w("刷新权益异常,子协程取消  >>>  $e")
                ResponseWrapper("ERROR", e.message)
            } catch (e: Exception) {
                Timber.e("刷新权益异常  >>>  $e")
                Toast.showError("刷新权益异常")
                ResponseWrapper("ERROR", e.message)
            }
            // joinResult stays null when there is no cache. Otherwise it is the cache with its
            // userPrivilege replaced, or the cache unchanged when there is no data, and the emit
            // happens only in the first case.
            var joinResult: JoinResult? = null
            JoinResultFlow.getJoinResultCache()?.apply {
                val copied = response.data?.let { copy(userPrivilege = it) } ?: this
                joinResult = copied
                if (response.data != null) JoinResultFlow.emitJoinResult(copied)
            }

            val allPrivilegeResponse: AllPrivilegeResponse? = response.data
            // Emitted only when the refresh brought an app privilege.
            allPrivilegeResponse?.appPrivilege?.let { PrivilegeFlow.instance.emitPrivilegeFlow(it) }
            // This runs even when the fetch failed, using whatever joinResult was resolved above.
            val gameData = JoinResultFlow.getGameData(joinResult)
            GameAidlHelper.gameData = gameData
            if (GameManager.isGameRunning()) {
                // runCatching keeps a failing call into the running game from ending the rest of
                // the refresh.
                runCatching {
                    GameAidlHelper.getGameRefreshService()?.marketClosed(gameData)
                }
            }

            val ellaPrivilegeResponse = withContext(Dispatchers.IO) {
                requestEllaPrivilege()
            }
            // Only an explicit true turns the privilege on; false or null turns it off.
            EllaHelper.setEllaPrivilege(ellaPrivilegeResponse.data == true)
            withContext(Dispatchers.IO) {
                requestEllaActivityReport()
            }
            if (refresh.getNeedRefreshAd()) {
                // This is not awaited and runs in mainScope, so a newer signal does not cancel it.
                InitializeHelperFlow.mainScope.launch(Dispatchers.IO) {
                    InitializeHelperFlow.adRepository.reloadAdData()
                }
            }
        }
    }

    private val repository by lazy {
        // lazy creates the API on the first signal that needs a refresh.
        PrivilegeRepositoryProvider.invoke()
    }
}
