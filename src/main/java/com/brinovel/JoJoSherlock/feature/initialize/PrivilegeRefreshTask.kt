package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import com.jaltetro.support.account.privilege.repository.PrivilegeRefresh

internal suspend fun privilegeRefreshTask() {
    // Sends a refresh request through the shared PrivilegeFlow instance.
    PrivilegeFlow.instance.emitPrivilegeRefresh(PrivilegeRefresh(isRefresh = true))
}
