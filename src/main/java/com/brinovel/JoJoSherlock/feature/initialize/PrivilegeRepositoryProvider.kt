/*
 * Supplies the privilege API as a function object; each invoke asks NetworkManager to create the
 * service.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.jaltetro.base.network.NetworkManager
import com.jaltetro.support.account.privilege.repository.PrivilegeApi

internal object PrivilegeRepositoryProvider : () -> PrivilegeApi {

    override fun invoke(): PrivilegeApi = NetworkManager.createService(PrivilegeApi::class.java)
}
