/*
 * Builds a redirect URL to the account host's app-web login page. The URL carries the current
 * user's token, a fixed package name and the percent-encoded target URL.
 */
package com.jaltetro.support.account.common

import android.net.Uri
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.environment.impl.UcApiEnvImpl
import com.jaltetro.support.account.user.UserHelper
import timber.log.Timber

object CommonUtils {

    const val AD_POSITION_ACTIVATE_VIP = "ActivateVipExpansion"

    /**
     * This is a getter, not a stored value, so each access reads the environment that
     * EnvironmentManager currently holds and also logs the current network environment.
     */
    private val ucHost: String
        get() {
            Timber.i("网络环境:${NetworkManager.currentEnv()}")
            return EnvironmentManager.get(UcApiEnvImpl)
        }

    fun redirectWechatUrl(url: String): String {
        // Encoding stops the target's own "?" and "&" from being read as parameters of this URL.
        val encodeUrl = Uri.encode(url)
        // With no user info the token falls back to an empty value, so authToken is still present
        // but blank.
        val token: String = UserHelper.getUserInfo()?.token ?: ""
        return "${ucHost}/page/appWeb/portal/appWebLogin?authToken=$token&packageName=com.brinovel.JoJoSherlock&targetUrl=$encodeUrl"
    }

}
