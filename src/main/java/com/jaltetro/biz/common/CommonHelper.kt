/*
 * Stateless helpers that work on a caller's Context. They open the dialer, read and write the
 * plain-text clipboard, open the network detection screen, and build the online customer service
 * link. That link carries the user id, or a device id fallback, RSA-encrypted with an embedded
 * public key and URL-encoded.
 */
package com.jaltetro.biz.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.DeviceUtils
import com.jaltetro.biz.common.detection.NetworkDetectionActivity
import com.jaltetro.business.parentcenter.helpcenter.encrypt.TinRsaEncryptUtil

object CommonHelper {

    /**
     * 跳转拨号
     */
    fun call(context: Context, phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:${phoneNumber}")
        intent.data = data
        // NEW_TASK lets a non-Activity context, such as the application context, start the dialer.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * 拷贝
     */
    fun copy(context: Context, content: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", content))
    }

    /**
     * 粘贴
     */
    fun paste(context: Context): String? {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (!clipboard.hasPrimaryClip()) return null

        val primaryClip = clipboard.primaryClip
        // Null is returned when there is no clip or it has no items, so getItemAt(0) only runs
        // when an item exists.
        if ((primaryClip?.itemCount ?: 0) <= 0) return null

        return clipboard.primaryClip?.getItemAt(0)?.text?.toString()
    }

    /**
     * 打开网络检测工具
     * @param userId 用户透传ID
     * @param baseUrl Host 值
     */
    fun showNetworkDetection(context: Context, userId: String, baseUrl: String, environment: Int = 0) {
        NetworkDetectionActivity.starter(context, userId, baseUrl, environment)
    }

    /**
     * 在线客服地址，用户 ID 为空时使用设备 ID 的前 10 位
     */
    @Throws(Exception::class)
    fun onlineServiceUrl(userSource: String, userId: String? = null): String {
        // A null userId and an empty one both fall back to the device id: with the default null,
        // uniqueId becomes empty and ifEmpty runs.
        val uniqueId: String = userId ?: ""
        val userIdTemp = uniqueId.ifEmpty {
            // Dashes are removed before the first 10 characters are taken; substring throws if
            // fewer than 10 remain, and @Throws lets that reach the caller.
            DeviceUtils.getUniqueDeviceId().replace("-", "").substring(0, 10)
        }
        val publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXyyYoulMF3RPX7TciU01P7kjGXK6TE4wLKjLb1Lt3HSWv9H2ErOSXqsXkFuEZp3+aKkPR6CRRcDaJb2FWTopTjWJkJulhCEwWJVwflSIcuH83BQ7pbPoB3rJG+/SF0690L7b9UUrirWqtFWPjBFt+zo1ao5J/LGKBLaUE2PKQWwIDAQAB"
        // A null encryption result gives an empty userInfo; Uri.encode escapes characters such as
        // '+', '/' and '=' that would otherwise alter the query.
        val userInfo = Uri.encode(TinRsaEncryptUtil.encryptByPublicKey(userIdTemp, publicKey) ?: "")
        val source = Uri.encode(userSource)
        return "https://cs-docking.example/page/flyWhale/chatWithLogin?userSource=${source}&userInfo=${userInfo}"
    }

}
