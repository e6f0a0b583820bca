/*
 * Carries whether a privilege refresh is requested, and optionally an ad refresh.
 */
package com.jaltetro.support.account.privilege.repository

data class PrivilegeRefresh(val isRefresh: Boolean, val isRefreshAd: Boolean = false) {
    fun needRefresh(): Boolean = isRefresh
    fun getNeedRefreshAd(): Boolean = isRefreshAd
}
