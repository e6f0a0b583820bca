/*
 * Reacts to each login-state value from AccountHelper with one of three branches (login success,
 * logout or cancel); any other state is only logged. On success it pushes the user's data to the
 * market plugin, ads, the web view and a running game, then fetches pending privileges. On logout
 * it clears that state, the cookies and the caches.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import android.webkit.CookieManager
import com.jaltetro.base.push.PushUtil
import com.jaltetro.business.ella.EllaHelper
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.privilege.repository.PendingPrivilege
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.impl.AdvertisementParamsVo
import com.jaltetro.support.game.aidl.manager.GameAidlHelper
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.game.core.GameSherlockCache
import com.jaltetro.support.market.MarketHelper
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun InitializeHelperFlow.accountFlow() {

    // collectLatest cancels an unfinished branch when a newer state arrives, so a logout during a
    // suspended IO step stops the remaining login steps.
    AccountHelper.loginStateFlow().collectLatest {
        Timber.i("JoJo  >>>  监听到用户登录状态变化:${it}")
        if (it.isLogin() && it.isSuccess()) {
            Timber.i("JoJo  >>>  用户登录成功")

            val userInfo = UserHelper.getUserInfo()
            // Without user info, the market and ad updates are skipped, but the steps below still
            // run.
            if (userInfo != null) {
                //更新用户登录信息
                MarketHelper.getMarket().updateUserInfo(userInfo.id, userInfo.nickName, userInfo.nickName, userInfo.id, userInfo.token, JoinResultFlow.userTags)
                //继续打开营销插件
                if (MarketHelper.getMarket().isOpenMarketContinue()) {
                    MarketHelper.getMarket().openMarket(success = {}, fail = { _, _ -> })
                }
                //更新ad插件
                AdvertisementManager.updateAdParams(AdvertisementParamsVo(userInfo.token))
            }

            // If user info is null, the web view still receives code 200, with an empty token.
            val token = UserHelper.getUserInfo()?.token ?: ""
            responseWebViewNativeLogin(200, token)

            val gameData = JoinResultFlow.getGameData()
            // Game data is stored even when no game is running; a running game is also told
            // directly.
            GameAidlHelper.gameData = gameData
            if (GameManager.isGameRunning()) {
                Timber.i("用户登录成功，将用户数据传递给游戏  $gameData")
                // Any exception from the remote game service is caught and dropped, so the
                // remaining login steps still run.
                runCatching {
                    GameAidlHelper.getGameRefreshService()?.userLogin(gameData)
                }
            }
            adRepository.reloadAdData()

            //登录成功后，上报学习阶段
            mainRepository.saveStudyStage()

            //获取待领取的特权
            val pending = withContext(Dispatchers.IO) {
                pendPrivilegeResponse()
            }
            // Pending privileges are emitted only when the response succeeded and carries data.
            if (pending.isSuccess() && pending.data != null) {
                PrivilegeFlow.instance
                    .emitPendingPrivilegeFlow(pending.data as PendingPrivilege)
            }

            // This runs only after the emission above, and it also runs on IO.
            withContext(Dispatchers.IO) {
                refreshAfterPrivilege()
            }

            //推送登录之后绑定用户
            val userId = UserHelper.getUserInfo()?.id ?: ""
            PushUtil.bindUserLoggedIn(userId)
        } else if (it.isLogout()) {
            Timber.i("JoJo  >>>  用户登出成功")
            // Clears the old token and uid, then updates the market with only the user tags.
            loginRepository.updateOldSherlockToken(null)
            UserHelper.putOldSherlockUid(null)
            MarketHelper.getMarket().updateUserInfo(userTags = JoinResultFlow.userTags)
            //-1002: 用户登出
            responseWebViewNativeLogin(-1002)
            // Removes session and persistent cookies; if getInstance returns null, the safe call
            // skips this step.
            CookieManager.getInstance()?.apply {
                setAcceptCookie(true)
                removeSessionCookie()
                removeAllCookie()
            }
            AdvertisementManager.updateAdParams(AdvertisementParamsVo())
            GameAidlHelper.gameData = null
            if (GameManager.isGameRunning()) {
                Timber.i("用户退出登录，通知游戏端用户已退出")
                runCatching {
                    GameAidlHelper.getGameRefreshService()?.userLogout()
                }
            }

            // Ads are reloaded with false here, while the login branch reloads them with no
            // argument.
            adRepository.reloadAdData(false)

            JoinResultFlow.setParkUnlock(false)

            GameManager.setStudyStage(0)

            GameSherlockCache.clearTodayStudyCourseCount()

            GameSherlockCache.clearVisitorLearnedCourse()

            //推送退出登录之后置空
            PushUtil.bindUserLogout()

            EllaHelper.setEllaPrivilege(false)

            //调整为未登录不展示Vip
            UserHelper.setTemporarilyVip(false)
        } else if (it.isCancel()) {
            Timber.i("JoJo  >>>  用户取消登录")
            // Closes the market continuation that the login branch would reopen through
            // isOpenMarketContinue.
            MarketHelper.getMarket().closeMarketContinue()
            MarketHelper.getMarket().updateUserInfo(userTags = JoinResultFlow.userTags)
            //-1001: 用户取消登录
            responseWebViewNativeLogin(-1001)
        } else {
            Timber.i("JoJo  >>>  用户NONE操作")
        }
    }
}
