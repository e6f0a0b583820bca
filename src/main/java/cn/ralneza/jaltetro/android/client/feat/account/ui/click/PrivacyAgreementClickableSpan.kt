/*
 * A link span for agreement text that draws in linkColor without underline. On click it opens url
 * through the configured privacyJumpConfig or the built-in WebViewActivity, then notifies the
 * listener and records analytics.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.click

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview.WebViewActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PrivacyAgreementClickableSpan(
    private val url: String,
    private val linkColor: Int,
    private val pageSensor: PageSensor? = null,
    private val agreeName: String = "",
    private val spanClickListener: ((String) -> Unit)? = null
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = linkColor
        ds.isUnderlineText = false//去除下划线
    }

    override fun onClick(widget: View) {
        //在跳转逻辑上，添加通道
        if(AccountManager.me.accountUiConfig.privacyJumpConfig == null){
            WebViewActivity.startWebViewWithUrl(widget.context,"",url)
        }else{
            try {
                // Only an explicit false return falls back to the built-in web view. A true return
                // means the configured handler has taken the click.
                if(AccountManager.me.accountUiConfig.privacyJumpConfig?.onProtocolClick(
                        widget.context,"", url
                    ) == false
                ){
                    WebViewActivity.startWebViewWithUrl(widget.context,"",url)
                }
            } catch (e: Exception) {
                handleException(e)
                WebViewActivity.startWebViewWithUrl(widget.context,"",url)
            }
        }
        // These run after the navigation attempt on every path. agreeName is empty when not given.
        spanClickListener?.invoke(url)
        pageSensor?.elementClick(agreeName)
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    private fun handleException(ex: Exception) {
        ex.printStackTrace()
    }
}
