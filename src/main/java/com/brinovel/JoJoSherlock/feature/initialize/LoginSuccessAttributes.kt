/*
 * Callback that writes the three login values into a given JSONObject under fixed keys, replacing
 * any values already stored under them.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import org.json.JSONObject

internal class LoginSuccessAttributes(
    private val registStr: String,
    private val wechatInstall: String,
    private val loginFrom: String
) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("first_login", registStr)
        json.put("custom_state", wechatInstall)
        json.put("business_type", loginFrom)
    }
}
