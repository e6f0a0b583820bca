/*
 * Handles the outcome of an operation that yields a String. When it succeeds, WebViewActivity
 * opens with the unbind page key, the value 1220 and the configuration. When it fails, the error
 * is only logged.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import androidx.fragment.app.FragmentActivity

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview.WebViewActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

/**
 * 华为解绑的回调
 */
internal class HwUnbindCallback(
    private val activity: FragmentActivity,
    private val configuration: AccountConfiguration,
): OperationCallBack<String>(activity) {
    override fun onOperateSucceed(data: String) {
        // The returned data string is not used. The page is chosen only by the fixed extra key
        // passed here.
        WebViewActivity.startWebViewWithPage(
            activity, "EXTRA_WEB_VIEW_UNBIND_HW_PAGE", 1220, configuration
        )
    }

    override fun onOperateFailed(error: OperationError) {
        AccountLogger.e("华为解绑", "华为解绑失败：$error")
    }
}
