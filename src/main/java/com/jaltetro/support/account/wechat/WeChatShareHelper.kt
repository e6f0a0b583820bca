/*
 * Shares an image file to WeChat through one of two WeChatHelper calls. When the installed WeChat
 * reports a high enough API level, the file is exposed through a FileProvider content URI and the
 * WeChat package gets read permission on it; then the provider-based share runs. Otherwise the
 * plain file path is passed. The Android version check returns true, so only the API level decides
 * the branch.
 */
package com.jaltetro.support.account.wechat

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.jaltetro.biz.wechat.WeChatHelper
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import java.io.File
import timber.log.Timber

object WeChatShareHelper {

    /**
     *  兼容android N以上 和 以下
     */
    fun shareToWechat(
        context: Context,
        filePath: String,
        title: String? = null,
        desc: String? = null,
        scene: Int = SendMessageToWX.Req.WXSceneSession
    ) {
        if (checkVersionValid() && checkAndroidNotBelowN()) {
            val contentPath = getFileUri(context, File(filePath))
            // A missing file yields null here and the share is skipped. The provider share itself
            // still receives filePath, so this URI only serves to check the file and grant WeChat
            // access.
            if (contentPath == null) {
                Timber.e("分享到微信失败 ： contentPath is null")
                return
            }
            WeChatHelper.getInstance().shareImage(
                context,
                filePath,
                "com.brinovel.JoJoSherlock.fileprovider",
                title,
                desc,
                scene
            )
        } else {
            WeChatHelper.getInstance().shareImage(filePath, title, desc, scene)
        }
    }

    /**
     * A null API object counts as 0, which fails the comparison and selects the path-based share.
     */
    private fun checkVersionValid() =
        (WeChatHelper.getInstance().getWxApi()?.wxAppSupportAPI ?: 0) >= 0x27000D00

    private fun getFileUri(context: Context, file: File?): String? {
        if (file != null && file.exists()) {
            val contentUri = FileProvider.getUriForFile(context, "com.brinovel.JoJoSherlock.fileprovider", file)

            // 授予微信读取该文件的权限
            context.grantUriPermission("com.tencent.mm", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

            return contentUri.toString()
        }
        return null
    }
    private fun checkAndroidNotBelowN() = true
}
