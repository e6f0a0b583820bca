/*
 * Gives a page its account configuration: the serializable extra from its intent when present,
 * otherwise a fresh default. A null intent or missing extra both yield the default, and each
 * default call builds a new instance with an empty list.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.content.Intent

import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

object AccountConfigurationParseUtils {

    fun getAccountConfigurationFromIntent(pageName: String, intent: Intent?): AccountConfiguration {
        return with(intent) {
            val config = this?.getSerializableExtra("EXTRA_LOGIN_CONFIG") as AccountConfiguration?
            if (config != null) {
                config
            } else {
                defaultAccountConfiguration()
            }
        }
    }

    fun defaultAccountConfiguration(): AccountConfiguration {
        return AccountConfiguration(
            "",
            ArrayList()
        )
    }
}
