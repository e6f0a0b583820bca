package cn.ralneza.jaltetro.android.client.feat.account.verification.code

import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData

/**
 * 人机验证通过后发送短信验证码
 */
interface ISendVerificationCode {
    fun sendVerification(data: AuthData?, phone: String)
}
