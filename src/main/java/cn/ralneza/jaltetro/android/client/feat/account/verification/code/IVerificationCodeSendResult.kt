package cn.ralneza.jaltetro.android.client.feat.account.verification.code

/**
 * 短信验证码发送结果
 */
interface IVerificationCodeSendResult {
    fun onVerificationCodeSuccess()
    fun onVerificationCodeException()
}
