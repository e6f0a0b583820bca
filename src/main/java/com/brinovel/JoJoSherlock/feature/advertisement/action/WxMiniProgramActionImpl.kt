/*
 * Turns an ad's JSON into a WeChat mini-program launch when WeChat is installed, and otherwise
 * shows a QR-code unlock dialog chosen by the source. The launch path is the ad's
 * miniprogram_path, then the URL-encoded track data, then the query string from buildParams. The
 * launch itself runs inside the block handed to jumpWechatThirdAppDialog, just after an optional
 * enterprise-WeChat relation report. The two companion flags are process-wide state that each
 * onAdAction call resets and then sets again, depending on the branch it takes.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.action

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import cn.ralneza.tools.uniquedeviceid.DeviceIdHelper2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.jaltetro.base.common.SherlockConstant
import com.jaltetro.base.common.network.QRSource
import com.jaltetro.base.component.dialog.jumpWechatThirdAppDialog
import com.jaltetro.biz.wechat.WeChatHelper
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.advertisement.AdChannelUtils
import com.jaltetro.support.advertisement.optString
import com.brinovel.JoJoSherlock.feature.advertisement.server.AdParkUtils
import com.brinovel.JoJoSherlock.feature.advertisement.ui.LearnReportUnlockQrDialogFragment
import com.brinovel.JoJoSherlock.feature.advertisement.ui.park.ParkingUnlockQrcodeDialogFragment
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

class WxMiniProgramActionImpl(
    adId: String,
    private val adTemplateKey: String,
    private val ad: JsonObject,
    @QRSource private val source: String,
) : AdActionImpl(adId, ad) {

    companion object {
        /**
         * Global mutable flags shared by every instance; they hold only the outcome of the most
         * recent onAdAction call.
         */
        var needRefreshParkBind = false
        var needOpenParkGame = false
    }

    override fun onAdAction(callback: ((String) -> Boolean)?) {
        // Both flags are cleared first so that values from an earlier ad action do not carry over
        // into this one.
        needOpenParkGame = false
        needRefreshParkBind = false
        // "com.tencent.mm" is the WeChat package; without it the code falls back to the QR
        // dialogs.
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            needRefreshParkBind = true
            val mpUrl = ad.optString("mp_url").orEmpty()
            val track = ad.optString("trackCode").orEmpty()
            val taskCode = ad.optString("taskId").orEmpty()
            val miniProgramId = ad.optString("miniprogram_id").orEmpty()
            val miniProgramPath = ad.optString("miniprogram_path").orEmpty()
            // When miniprogram_type is absent the value defaults to 0; a non-numeric value makes
            // toInt throw NumberFormatException.
            val miniProgramType = (ad.optString("miniprogram_type") ?: "0").toInt()
            //发送adTrackData参数，拼接在path里面
            val newMiniProgramPath =
                miniProgramPath + Uri.encode(
                    AdChannelUtils.spliceAdTrackData(
                        mpUrl,
                        track,
                        taskCode
                    )
                ) + buildParams()
            // Only the text before "&token=" is logged, so the token and the source and
            // operateValue parameters that follow it never reach the log.
            Timber.i("跳转小程序参数组装  >>>  ${newMiniProgramPath.substringBefore("&token=")}")
            if (source == "AMUSEMENT_PARK") {
                needOpenParkGame = true
            }
            // Nothing opens until the dialog runs the block; inside it, the relation report is
            // started before the mini program is opened.
            jumpWechatThirdAppDialog(
               block = {
                   checkAndReportAddWechatRelationInfo()
                   WeChatHelper.getInstance().openOldMiniProgram(
                       miniProgramId,
                       newMiniProgramPath,
                       miniProgramType,
                       SherlockConstant.PRODUCT_KEY
                   )
               })
        } else {
            // The top activity must be an AppCompatActivity for the cast and the
            // supportFragmentManager call to succeed.
            val activity = ActivityUtils.getTopActivity() as AppCompatActivity
            // Sources other than AMUSEMENT_PARK and LEARN_REPORT show nothing here, and only
            // LEARN_REPORT sets needRefreshParkBind on this branch.
            if (source == "AMUSEMENT_PARK") {
                ParkingUnlockQrcodeDialogFragment()
                    .show(activity.supportFragmentManager)
            } else if (source == "LEARN_REPORT") {
                needRefreshParkBind = true
                LearnReportUnlockQrDialogFragment()
                    .show(activity.supportFragmentManager)
            }
        }
    }

    /**
     * The report is sent only for the AMUSEMENT_PARK source when the park followers platform type
     * is WECHAT_ENTERPRISE.
     */
    private fun checkAndReportAddWechatRelationInfo() {
        if (source == "AMUSEMENT_PARK" && AdParkUtils.getParkFollowersPlatformType(
                adTemplateKey,
                ad.optString("task_type")
            ) == "WECHAT_ENTERPRISE"
        ) {
            // The coroutine is fire-and-forget, so the mini program can open before the report
            // finishes.
            MainScope().launch {
                val platformKey = AdParkUtils.getPlatformKeyByAdUrl(ad.optString("mp_url"))
                AdParkUtils.reportAddWechatRelationInfo(platformKey)
            }
        }
    }

    /**
     * Missing user or token values become empty strings, so every key is always present, e.g.
     * "&sherlockId=&ralnezaUserId=&userType=visitor...".
     */
    private fun buildParams(): String {
        val user = JoinResultFlow.oldSherlockUserInfo
        val sb = StringBuilder()
        sb.append("&sherlockId=")
        sb.append(user?.userId?.toString() ?: "")

        sb.append("&ralnezaUserId=")
        sb.append(user?.ralneZaId?.toString() ?: "")

        sb.append("&userType=")
        val isGaUser = AccountHelper.isUserLogin()
        if (isGaUser) {
            sb.append("loginUser")
        } else {
            sb.append("visitor")
        }

        sb.append("&scanType=")
        sb.append("app")

        sb.append("&receiveCourseWay=")
        sb.append("code")

        sb.append("&diversionTarget=")
        sb.append("L")

        sb.append("&extendParam=")
        // extendParam is an inline JSON object that is not URL-encoded here, unlike the track data
        // in onAdAction.
        val deviceId = DeviceIdHelper2.getInstance().getDeviceId(Utils.getApp())
        val ab = UserHelper.getAbTag()
        sb.append("{\"ABTag\":\"$ab\",\"deviceUniqueIdentifier\":\"$deviceId\",\"appBundleIdentifier\":\"com.brinovel.JoJoSherlock\"}")

        // The token is appended raw, after extendParam and before source.
        sb.append("&token=")
        val userInfo = UserHelper.getUserInfo()
        val token = userInfo?.token ?: ""
        sb.append(token)

        sb.append("&source=")
        sb.append(source)

        sb.append("&operateValue=")
        sb.append("userWechatRelationBind")

        return sb.toString()
    }
}
