/*
 * Connects SMS verification-code sending with a human-verification dialog. The first instance
 * created in the process preloads the local verification page in a web view and releases it once
 * the page reports back. showByClick and showByAppId both open VerificationCodeDialog with the
 * same internal callBack. When verification succeeds, that callBack notifies verCallBack and then
 * sends the SMS code through sendVerification. The companion methods configure
 * VerificationCodeDialog globally, not per instance.
 */
package cn.ralneza.jaltetro.android.client.feat.account

import android.content.Context

import androidx.fragment.app.FragmentManager

import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData
import cn.ralneza.jaltetro.android.client.feat.account.auth.IAuthCallBack
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.utils.Logger
import cn.ralneza.jaltetro.android.client.feat.account.verification.code.ISendVerificationCode
import cn.ralneza.jaltetro.android.client.feat.account.verification.code.IVerificationCodeSendResult

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

/**
 * 双向交互类
 *
 * @see VerificationCodeDialog 通过count触发
 * @see VerificationCodeDialog.showByHumanUrl 通过人机验证返回appId显示弹框
 */
open class HumanVerificationInteraction(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    var phone: String,
    private val sendVerification: ISendVerificationCode
) : IVerificationCodeSendResult {

    companion object {

        /**
         * This flag is shared by the whole process, so only the first instance builds the preload
         * web view and later instances keep webView null. Nothing in this class resets it, and
         * clear() does not either.
         */
        private var hasInitWebView = false

        /**
         * 初始化弹框的参数
         */
        fun initVerificationCodeDialog(
            context: Context,
            env: String,
            host: String? = null
        ) {
            VerificationCodeDialog.initVerificationCodeDialog(context, env, host)
        }

        /**
         * 更新超时时间
         */
        fun updateMaxOffsetTime(maxOffsetTime: Long) {
            // This writes a static value on the dialog, so it affects every instance and later
            // dialog.
            VerificationCodeDialog.maxOffsetTime = maxOffsetTime
        }

        fun clear() {
            VerificationCodeDialog.clear()
        }
    }

    var verCallBack: IVerCallBack? = null

    private var webView: VerificationCodeWebView? = null

    init {
        if (!hasInitWebView) {
            hasInitWebView = true
            initWevView(context)
        }
    }

    private fun initWevView(context: Context) {
        // 初始化webView
        webView = VerificationCodeWebView(context).apply {
            // Either callback releases the web view, so whichever the page reports first ends the
            // preload. A later call finds webView null and does nothing.
            callback = object : IAuthCallBack {
                override fun humanVerificationResult(data: AuthData) {
                    releaseInitWebView()
                    Logger.log?.d(
                        "VerificationCodeDialog",
                        "humanVerificationResult init finish ${data.show}  ${data.otherParams}"
                    )
                }

                override fun showHumanVerificationView(data: AuthData) {
                    Logger.log?.d(
                        "VerificationCodeDialog",
                        "showHumanVerificationView init finish ${data.show}  ${data.otherParams}"
                    )
                    releaseInitWebView()
                }
            }
            // 加载人机验证页面
            val url = VerificationCodeDialog.getLocalUrl()
            // Passes the load to the analytics SDK's JS bridge hook. The page itself is loaded by
            // the next call.
            JSHookAop.loadUrl(this, url)
            this.loadUrl(url)
        }
    }

    /**
     * Can be called more than once, because webView is nulled after release and the safe call
     * skips a null view.
     */
    fun releaseInitWebView() {
        webView?.apply {
            VerificationCodeWebView.releaseWeView(this)
        }
        webView = null
    }

    /**
     * 计算count周期弹起
     * @param pageSensor 神策上报基类
     */
    fun showByClick(pageSensor: PageSensor? = null) {
        VerificationCodeDialog.showByCount(
            context,
            fragmentManager,
            callBack,
            pageSensor
        )
    }

    /**
     * 短信验证码
     */
    override fun onVerificationCodeSuccess() {
        // The show count only rises after a successful send. onVerificationCodeException leaves it
        // unchanged.
        VerificationCodeDialog.addShowCount()
    }

    /**
     * 短信异常
     */
    override fun onVerificationCodeException() {

    }

    /**
     * 人机验证成功返回
     * 默认处理双向刷新
     * 发送短信
     */
    private val callBack: IVerCallBack = object : IVerCallBack {
        // The listener is notified before the SMS goes out. phone is read at this moment, so
        // changing phone after construction changes the number that receives the code.
        override fun success(data: AuthData?) {
            verCallBack?.success(data)
            sendVerification.sendVerification(data, phone)
        }

        override fun failed(data: AuthData?) {
            verCallBack?.failed(data)
        }

        override fun userCancel() {
            verCallBack?.userCancel()
        }
    }

    /**
     * 有人机验证返回提示短信逻辑
     */
    fun showByAppId(
        originMap: Map<String, Any>?,
        pageSensor: PageSensor? = null
    ) {
        // A null map is replaced by an empty HashMap, so showByHumanUrl never receives null.
        val map = originMap ?: hashMapOf()
        VerificationCodeDialog.showByHumanUrl(
            context,
            map,
            fragmentManager,
            callBack,
            pageSensor
        )
    }
}
