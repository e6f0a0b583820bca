/*
 * Opens a mini-program ad. It builds a URL from mp_url with the trackCode and taskId tracking data
 * added. If the app with package com.tencent.mm is installed, the jumpWechatThirdAppDialog block
 * opens the mini-program by ID and type, with the encoded URL appended to the configured path.
 * Otherwise it shows a QR-code dialog for the URL, adding the ad channel unless spliceAdChannel is
 * false.
 */
package com.jaltetro.business.jojocenter.action

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.google.gson.JsonObject
import com.jaltetro.base.component.dialog.jumpWechatThirdAppDialog
import com.jaltetro.base.common.SherlockConstant
import com.jaltetro.biz.wechat.WeChatHelper
import com.jaltetro.business.jojocenter.MiniProgramQrCodeDialogFragment
import com.jaltetro.support.advertisement.AdChannelUtils
import com.jaltetro.support.advertisement.optString
import android.net.Uri

/**
 * 小程序 配置
 */
class MiniProgramJoJoCenterActionImpl(
    private val adChannel: String,
    private val ad: JsonObject,
    // 是否追加渠道信息
    private val spliceAdChannel: Boolean = true
) : AJoJoCenterAction(ad) {

    override fun onAdAction(callback: ((url: String) -> Boolean)?) {
        var mpUrl: String = ad.optString("mp_url") ?: ""
        val trackCode: String = ad.optString("trackCode") ?: ""
        val taskId: String = ad.optString("taskId") ?: ""
        // Tracking data is added before the branch, so both the WeChat route and the QR code carry
        // it.
        mpUrl = AdChannelUtils.spliceAdTrackData(mpUrl, trackCode, taskId)
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            val id: String = ad.optString("miniprogram_id") ?: ""
            val miniprogramPath: String = ad.optString("miniprogram_path") ?: ""
            // A missing type falls back to "0", and a non-numeric value makes toInt throw
            // NumberFormatException.
            val miniprogramType: Int = (ad.optString("miniprogram_type") ?: "0").toInt()

            jumpWechatThirdAppDialog {
                WeChatHelper.getInstance().openOldMiniProgram(
                    id,
                    miniprogramPath + Uri.encode(mpUrl),
                    miniprogramType,
                    SherlockConstant.PRODUCT_KEY
                )
            }
        } else {
            // The channel is added only on this route, so the URL sent through WeChat never
            // carries it.
            val url =
                if (spliceAdChannel) AdChannelUtils.spliceAdChannel(mpUrl, adChannel) else mpUrl
            MiniProgramQrCodeDialogFragment.newInstance(url).show((ActivityUtils.getTopActivity() as AppCompatActivity).supportFragmentManager)
        }
    }

}
