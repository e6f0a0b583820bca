/*
 * Reports a successful login to analytics: it checks whether the WeChat package is installed,
 * builds the login attributes from that result and the stored values, and hands them to
 * SensorsHelper.login together with the user id.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import com.blankj.utilcode.util.AppUtils
import com.jaltetro.lib.sensors.SensorsHelper
import com.jaltetro.support.account.user.UserVo

internal class LoginSuccessSensors(
    private val userVo: UserVo,
    private val registStr: String,
    private val loginFrom: String
) {

    suspend operator fun invoke() {
        val wechatInstall = if (AppUtils.isAppInstalled("com.tencent.mm")) {
            "安装微信"
        } else {
            "未安装微信"
        }
        val attributes = LoginSuccessAttributes(
            registStr = registStr,
            wechatInstall = wechatInstall,
            loginFrom = loginFrom
        )
        // The attributes are written into the JSONObject that SensorsHelper.login
        // supplies.
        SensorsHelper.login(userVo.id) { attributes(it) }
    }
}
