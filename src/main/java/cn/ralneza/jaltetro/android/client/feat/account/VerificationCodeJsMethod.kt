package cn.ralneza.jaltetro.android.client.feat.account

import cn.ralneza.android.core.base.webview.JoJoJsInterface
import cn.ralneza.android.core.base.webview.annotation.JoJoJsMethod
import cn.ralneza.android.core.base.webview.annotation.JoJoJsParameter
import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData
import cn.ralneza.jaltetro.android.client.feat.account.auth.IAuthCallBack

/**
 * 人机验证页调用的 JS 方法：验证结果与是否需要展示验证页，参数即 [AuthData] 的字段。
 */
class VerificationCodeJsMethod(private val callBack: IAuthCallBack) : JoJoJsInterface {

    @JoJoJsMethod
    fun humanVerificationResult(
        @JoJoJsParameter("show") show: Boolean?,
        @JoJoJsParameter("status") status: Double?,
        @JoJoJsParameter("otherParams") otherParams: String?
    ) {
        callBack.humanVerificationResult(AuthData(show, status, otherParams))
    }

    @JoJoJsMethod
    fun showHumanVerificationView(
        @JoJoJsParameter("show") show: Boolean?,
        @JoJoJsParameter("status") status: Double?,
        @JoJoJsParameter("otherParams") otherParams: String?
    ) {
        callBack.showHumanVerificationView(AuthData(show, status, otherParams))
    }
}
