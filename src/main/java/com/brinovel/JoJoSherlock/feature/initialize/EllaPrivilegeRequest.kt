/*
 * Queries the Ella privilege for the current user's tags, returning the repository's wrapped
 * Boolean.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.support.account.user.UserHelper

/**
 * Ella特权
 */
suspend fun requestEllaPrivilege(): ResponseWrapper<Boolean> {
    return InitializeHelperFlow.ellaRepository.ellaPrivilege(UserHelper.getUserTags())
}
