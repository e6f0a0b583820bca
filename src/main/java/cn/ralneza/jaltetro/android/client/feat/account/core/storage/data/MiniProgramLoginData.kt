/*
 * Holds a login poll result whose loopLoginStatu is compared with the companion constants;
 * userLoginSummaryInfo stays an unparsed Gson JsonElement.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import com.google.gson.JsonElement

/**
 * @Desc 小程序登录返回数据
 */
data class MiniProgramLoginData(
    val bizToken: String?,//业务token: 用于标识小程序用户
    val loopLoginStatu: Int?,//轮询状态: 0-失效-重新生成,1-登录成功,2-等待登录
    val userLoginSummaryInfo: JsonElement?
) {
    companion object {
        const val LOOP_STATUS_LOSE_EFFICACY = 0//失效
        const val LOOP_STATUS_LOGIN_SUCCESS = 1//登录成功
        const val LOOP_STATUS_WAIT_LOGIN = 2//等待登录
    }
}
