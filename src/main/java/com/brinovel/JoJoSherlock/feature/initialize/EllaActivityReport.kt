/*
 * Reports Ella activity with the current user's tags through the Ella repository, returning its
 * wrapped Boolean.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.support.account.user.UserHelper

/**
 * EllaActivity上报
 */
suspend fun requestEllaActivityReport(): ResponseWrapper<Boolean> {
    return InitializeHelperFlow.ellaRepository.reportEllaActivity(UserHelper.getUserTags())
}
