/*
 * Pushes stored user info and each join result's tags into the market whenever join results
 * change.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.market.MarketHelper
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

suspend fun joinResultCollection() {
    JoinResultFlow.joinResult().collectLatest {
        Timber.i("JoJo  >>>  用户数据变化，更新商城用户信息 : $it")
        // No update happens without stored user info; a null result sends null tags.
        UserHelper.getUserInfo()?.run {
            MarketHelper.getMarket().updateUserInfo(id, nickName, nickName, id, token, it?.userTags)
        }
    }
}
