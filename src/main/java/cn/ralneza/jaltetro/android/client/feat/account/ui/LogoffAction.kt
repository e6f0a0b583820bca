/*
 * Each invoke opens WebViewActivity on the account logoff page key with the value 1219. Unlike the
 * unbind path, no configuration is passed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import android.app.Activity

import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview.WebViewActivity

/**
 * 注销的处理函数，跳转webView对应的页面
 */
internal class LogoffAction(
    private val context: Activity
):()->Unit {

    override fun invoke() {
        WebViewActivity.startWebViewWithPage(
            context,
            "EXTRA_WEB_VIEW_ACCOUNT_LOGOFF_PAGE",
            1219
        )
    }
}
