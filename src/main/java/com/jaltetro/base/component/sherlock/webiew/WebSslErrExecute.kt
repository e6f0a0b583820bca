/*
 * Supplies the WebView's SSL-error handling with its settings and its user notice.
 * getHandlerParameter asks IMainService for a JsonObject under WEB_SSL_ERR_HANDLER_PARAMETER and
 * converts it with Gson. It returns null when the service is absent, no data exists or parsing
 * fails. showSslErrNotifyDialog builds a one-button notice and shows it on the top activity.
 */
package com.jaltetro.base.component.sherlock.webiew

import androidx.fragment.app.FragmentActivity

import cn.ralneza.build.jservice.JServiceManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.JsonObject
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.base.component.jservice.IMainService
import com.jaltetro.lib.webview.client.AbsWebSslErrExecute
import com.jaltetro.lib.webview.model.WebSslErrHandlerParameter

import timber.log.Timber

class WebSslErrExecute : AbsWebSslErrExecute() {

    override suspend fun getHandlerParameter(): WebSslErrHandlerParameter? {
        val mainService = JServiceManager.getInstance().getService(IMainService::class.java)
        // The return inside apply leaves getHandlerParameter, so null is reached only when the
        // service or its data is missing.
        mainService?.getAdData(WEB_SSL_ERR_HANDLER_PARAMETER)?.apply {
            return transitionToWebSslErrHandlerParameter(this)
        }
        return null
    }

    private fun transitionToWebSslErrHandlerParameter(jsonObject: JsonObject): WebSslErrHandlerParameter? {
        return try {
            // The object is serialized to a string and parsed again into
            // WebSslErrHandlerParameter; a malformed value lands in the catch.
            GsonUtils.fromJson(
                jsonObject.toString(),
                WebSslErrHandlerParameter::class.java
            )
        } catch (e: Exception) {
            Timber.e("transitionToWebSslErrHandlerParameter has err,e=$e")
            null
        }
    }

    override fun showSslErrNotifyDialog() {
        val notifyDialog = SherlockCommonDialogFragment.Builder()
            .setSherlockTitle(StringUtils.getString(com.jaltetro.lib.webview.R.string.web_view_ssl_err_notify_title))
            .setSherlockContent(StringUtils.getString(com.jaltetro.lib.webview.R.string.web_view_ssl_err_notify_message))
            .setConfirmButton(StringUtils.getString(com.jaltetro.base.component.R.string.str_sure))
            .create()
        (ActivityUtils.getTopActivity() as? FragmentActivity)?.supportFragmentManager?.apply {
            notifyDialog.show(this, "showSslErrNotifyDialog")
        }
    }

    companion object {
        /**
         * SSL错误处理参数
         */
        const val WEB_SSL_ERR_HANDLER_PARAMETER = "WebSslErrHandlerParameter"
    }
}
