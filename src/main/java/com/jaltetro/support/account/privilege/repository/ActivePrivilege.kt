/*
 * Plain data returned by PrivilegeApi.activePrivilege; unlike its siblings, it has no Parcel
 * support.
 */
package com.jaltetro.support.account.privilege.repository

data class ActivePrivilege(
    val expireTime: Long,
    val validType: Int,
    val vip: Boolean,
)
