/*
 * Fetches all privileges through InitializeHelperFlow's privilege repository and returns its
 * wrapped response unchanged.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.support.account.privilege.repository.AllPrivilegeResponse

/**
 * 全部特权
 */
suspend fun requestAllPrivilege(): ResponseWrapper<AllPrivilegeResponse> {
    return InitializeHelperFlow.privilegeRepository.allPrivilege()
}
