package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import com.jaltetro.support.account.privilege.repository.PrivilegeRefresh

private suspend fun privilegeRefreshTask() {
    // Sends an auto-update refresh request through the shared PrivilegeFlow instance.
    PrivilegeFlow.getInstance().emitPrivilegeRefresh(PrivilegeRefresh(autoUpdate = true))
}
