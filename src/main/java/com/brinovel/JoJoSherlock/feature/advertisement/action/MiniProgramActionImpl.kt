/*
 * Opens a mini-program ad from the tracked mp_url: with WeChat installed it goes through a jump
 * confirmation dialog, otherwise a QR code dialog for the URL is shown. Progress is reported to
 * the optional callback as "toMiniProgram", "QrCodeDialogShow" or "QrCodeDialogClose", and its
 * Boolean result is ignored.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.action

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.google.gson.JsonObject
import com.jaltetro.base.common.SherlockConstant
import com.jaltetro.base.component.dialog.jumpWechatThirdAppDialog
import com.jaltetro.biz.wechat.WeChatHelper
import com.brinovel.JoJoSherlock.feature.advertisement.ui.MiniProgramQrCodeDialogFragment
import com.jaltetro.support.advertisement.AdChannelUtils
import com.jaltetro.support.advertisement.optString
import com.brinovel.JoJoSherlock.feature.advertisement.SherlockAdConstant

class MiniProgramActionImpl(
    private val adId: String,
    private val adChannel: String,
    private val ad: JsonObject,
    private val spliceAdChannel: Boolean = true,
) : AdActionImpl(adId, ad) {
    override fun onAdAction(callback: ((String) -> Boolean)?) {
        var mpUrl = ad.optString("mp_url") ?: ""
        val trackCode = ad.optString("trackCode") ?: ""
        val taskId = ad.optString("taskId") ?: ""
        // Track data is added before the channel, the reverse of the web ad's order.
        mpUrl = AdChannelUtils.spliceAdTrackData(mpUrl, trackCode, taskId)
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            val miniProgramId = ad.optString("miniprogram_id") ?: ""
            val miniProgramPath = ad.optString("miniprogram_path") ?: ""
            // A missing type falls back to "0"; a non-numeric value makes parseInt throw.
            val miniProgramType =
                Integer.parseInt(ad.optString("miniprogram_type") ?: "0")
            jumpWechatThirdAppDialog {
                // The encoded tracked URL is appended to the page path, so the mini program
                // receives it inside its path.
                WeChatHelper.getInstance().openOldMiniProgram(
                    miniProgramId,
                    miniProgramPath + Uri.encode(mpUrl),
                    miniProgramType,
                    SherlockConstant.PRODUCT_KEY
                )
            }
            // Fired outside the dialog lambda, so it does not depend on the jump happening.
            callback?.invoke("toMiniProgram")
        } else {
            val channelUrl = if (spliceAdChannel) {
                SherlockAdConstant.spliceAdChannel(mpUrl, adChannel)
            } else {
                mpUrl
            }
            val topActivity = ActivityUtils.getTopActivity() as AppCompatActivity
            MiniProgramQrCodeDialogFragment.newInstance(channelUrl).apply {
                setCallback {
                    callback?.invoke("QrCodeDialogClose")
                }
                callback?.invoke("QrCodeDialogShow")
                show(topActivity.supportFragmentManager)
            }
        }
    }
}
