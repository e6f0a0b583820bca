/*
 * Bundles ucId, ucToken, user info and isRegist with nullable settings, privileges and tags into
 * one result.
 */
package com.brinovel.JoJoSherlock.feature.login

import com.jaltetro.business.parentcenter.network.UserSetInfo
import com.jaltetro.support.account.privilege.repository.AllPrivilegeResponse

data class JoinResult(
    val ucId: String,
    val ucToken: String,
    val userInfo: UserInfo,
    val userSetInfo: UserSetInfo?,
    val userPrivilege: AllPrivilegeResponse?,
    val userTags: Map<String, Any>?,
    val isRegist: Int,
) {
    val isRegistStr: String
        get() {
            // Only 1 gives 是; 0, 2 or any other value gives 否.
            return if (isRegist == 1) "是" else "否"
        }
}
