package cn.ralneza.jaltetro.android.client.feat.account.auth

/**
 * 人机验证页（JS）回调
 */
interface IAuthCallBack {
    fun humanVerificationResult(data: AuthData)
    fun showHumanVerificationView(data: AuthData)
}
