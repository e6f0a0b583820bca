package com.jaltetro.base.component.utils

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.base.component.dialog.schemeUriJumpThirdAppDialog
import timber.log.Timber

object OpenUtils {

    /** 经合规确认后通过 scheme 打开第三方 App */
    fun openAppBySchemeUri(appName: String, schemeUri: String) {
        schemeUriJumpThirdAppDialog(appName) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(schemeUri))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                (ActivityUtils.getTopActivity() ?: Utils.getApp()).startActivity(intent)
            } catch (e: Exception) {
                Timber.e(e, "openAppBySchemeUri $schemeUri")
                Toast.show("未安装$appName")
            }
        }
    }
}
