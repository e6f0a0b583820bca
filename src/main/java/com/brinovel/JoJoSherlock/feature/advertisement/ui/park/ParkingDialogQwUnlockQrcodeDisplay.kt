/*
 * Loads the ad data for the park slot and renders its mp_url as a QR code inside the unlock dialog
 * it is attached to. onAttach has to call analysisAdData first, because page-view tracking, the
 * close button and showQrCodeView all read the mAdvertisementVo it fills. The close button has a
 * 500 ms debounce. On a handled tap it logs the click, opens ParkingDialogQwUnlockNotify with the
 * ad id and a platform key taken from the same URL, and then dismisses the dialog. showQrCodeView
 * moves the view between the error, loading and image states.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.ui.park

import android.graphics.Bitmap
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import com.jaltetro.base.common.qrcode.QrCodeEncoder
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.ad.AdvertisementVo
import com.jaltetro.support.advertisement.optString
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.brinovel.JoJoSherlock.databinding.DialogFragmentMiniProgramQrCodeParkUnlockBinding
import com.brinovel.JoJoSherlock.feature.advertisement.AdvertisementViewModel
import com.brinovel.JoJoSherlock.feature.advertisement.server.AdParkUtils
import org.json.JSONObject

/**
 * 游乐园-企微二维码 弹窗展示
 */
class ParkingDialogQwUnlockQrcodeDisplay : AbsParkingDialogUnlockQrcodeDisplay() {

    /**
     * Ad for the park slot, filled in onAttach. When no ad is returned it is null: tracking then
     * sends an empty ad id and the QR code view shows the error state.
     */
    private var mAdvertisementVo: AdvertisementVo? = null

    override fun onAttach(
        attachDialog: DialogFragment,
        lifecycleOwner: LifecycleOwner,
        binding: DialogFragmentMiniProgramQrCodeParkUnlockBinding,
        advertisementViewModel: AdvertisementViewModel,
    ) {
        super.onAttach(attachDialog, lifecycleOwner, binding, advertisementViewModel)
        // 获取游乐园广告位数据
        analysisAdData()
        // This runs after analysisAdData, so custom_state carries the loaded ad id, or an empty
        // string when there is no ad.
        StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().apply {
            put("\$screen_name", SCREEN_NAME)
            put("custom_state", mAdvertisementVo?.adId ?: "")
        })
        mBinding.ibtQrCodeClose.setOnClickListener(object :View.OnClickListener{
            // Time of the last handled click for this listener. Starting at 0 lets the first tap
            // through once the device has been up longer than 500 ms.
            private var lastClickTime = 0L
            override fun onClick(v: View) {
                if((500L) != 0L){
                    // A tap within 500 ms of the last handled one is only passed to the click
                    // tracker and otherwise ignored. For example, a tap at 1200 ms after one
                    // handled at 900 ms is dropped.
                    if (SystemClock.elapsedRealtime() - lastClickTime < (500L)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    if((true)){
                        AudioHelper.playOnce(R.raw.sherlock_button_click)
                    }
                    StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
                        put("\$screen_name", SCREEN_NAME)
                        put("\$element_name", "关闭")
                        put("custom_state", mAdvertisementVo?.adId ?: "")
                    })
                    // The notify dialog opens on the host activity's fragment manager before this
                    // dialog is dismissed. Its platform key comes from the same mp_url that is
                    // used for the QR code.
                    ParkingDialogQwUnlockNotify.show(attachDialog.activity?.supportFragmentManager,
                        mAdvertisementVo?.adId ?: "",AdParkUtils.getPlatformKeyByAdUrl(mAdvertisementVo?.adData?.optString("mp_url"))
                    )
                    mAttachDialog.dismissAllowingStateLoss()
                    // The time is stamped after the dismiss, so the 500 ms window counts from the
                    // end of the handled click.
                    lastClickTime = SystemClock.elapsedRealtime()
                }else{
                    if((true)){
                        AudioHelper.playOnce(R.raw.sherlock_button_click)
                    }
                    StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
                        put("\$screen_name", SCREEN_NAME)
                        put("\$element_name", "关闭")
                        put("custom_state", mAdvertisementVo?.adId ?: "")
                    })
                    ParkingDialogQwUnlockNotify.show(attachDialog.activity?.supportFragmentManager,
                        mAdvertisementVo?.adId ?: "",AdParkUtils.getPlatformKeyByAdUrl(mAdvertisementVo?.adData?.optString("mp_url"))
                    )
                    mAttachDialog.dismissAllowingStateLoss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // This must follow analysisAdData, because the QR code URL is read from mAdvertisementVo.
        showQrCodeView()
    }


    private fun analysisAdData() {
        // ParkingUnlockQrcodeDialogFragment reads this same slot key when it chooses this display.
        mAdvertisementVo = AdvertisementManager.getAd("ShiZi3ParkAD")
    }

    /**
     * An empty or missing URL goes straight to the error state. Otherwise loading is shown during
     * encoding, and then either the bitmap replaces it or the error state is shown if encoding
     * returned null.
     */
    private fun showQrCodeView() {
        val qrCodeUrl = getQrCodeUrl()
        if (TextUtils.isEmpty(qrCodeUrl)) {
            showError()
            return
        } else {
            showLoading()
        }
        var qrCodeBitmap: Bitmap? = null
        // Edge length of the QR bitmap in pixels: the dp_136 dimension resolved for the screen
        // density and truncated to an int, for example 408 px at density 3.
        val qrCodeSize =
            mBinding.root.context.resources.getDimension(com.brinovel.JoJoSherlock.R.dimen.dp_136)
                .toInt()
        qrCodeUrl?.let {
            qrCodeBitmap = QrCodeEncoder.encodeAsBitmap(it, qrCodeSize)
        }
        qrCodeBitmap?.let {
            hideLoading()
            mBinding.ivQrCode.setImageBitmap(it)
            // Returning here skips the error branch below once an image is set.
            return
        }
        if (qrCodeBitmap == null) {
            showError()
        }
    }

    /**
     * The value is null when there is no ad or the ad has no data.
     */
    private fun getQrCodeUrl(): String? {
        // 从广告位数据中提取对应二维码
        return mAdvertisementVo?.adData?.optString("mp_url")
    }

    companion object {
        private const val SCREEN_NAME = "解锁游乐园未安装微信二维码页面"
    }
}
