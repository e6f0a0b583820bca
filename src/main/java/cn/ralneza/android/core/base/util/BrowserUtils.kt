/*
 * Opens a URL in an external viewer activity when URLUtil accepts it. The Boolean result tells
 * whether the launch was started, and any exception is only printed.
 */
package cn.ralneza.android.core.base.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil

object BrowserUtils {

    /**
     * 尝试使用浏览器打开
     *
     * @param url 要打开的网址
     */
    fun jumpToBrowser(context: Context, url: String?): Boolean {
        if (URLUtil.isValidUrl(url)) {
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TASK, which
                // acts only with NEW_TASK, clears the target task first.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent)
                return true
            } catch (e: Exception) {
                handleException(e)
            }

        }
        return false
    }

    private fun handleException(e: Exception) {
        e.printStackTrace()
    }

}
