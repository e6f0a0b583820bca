/*
 * Hosts the park unlock QR code dialog and hands its view to a display chosen from the park ad
 * slot. initView reads the ad and asks AdParkUtils for the follower platform from its template key
 * and task_type. It then attaches the matching AbsParkingDialogUnlockQrcodeDisplay with this
 * dialog, its view lifecycle owner, the binding and the view model. onDestroy detaches the display
 * again.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.ui.park

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.optString
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.brinovel.JoJoSherlock.databinding.DialogFragmentMiniProgramQrCodeParkUnlockBinding
import com.brinovel.JoJoSherlock.feature.advertisement.AdvertisementViewModel
import com.brinovel.JoJoSherlock.feature.advertisement.server.AdParkUtils

/**
 * 游乐园解锁二维码弹框
 */
class ParkingUnlockQrcodeDialogFragment :
    SherlockDialogFragment<DialogFragmentMiniProgramQrCodeParkUnlockBinding>() {

    /**
     * Scoped to this fragment and passed to the display in initView.
     */
    private val advertisementViewModel: AdvertisementViewModel by viewModels()

    private var mParkingDialogUnlockQrcodeDisplay: AbsParkingDialogUnlockQrcodeDisplay? = null

    override fun initView() {
        // Back presses and outside taps cannot close the dialog; the Qw display closes it through
        // its own close button.
        isCancelable = false
        // This listener only reports the click to the tracker, but having a click handler makes
        // the container take the taps.
        mBinding.flContainer.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val advertisementVo =
            AdvertisementManager.getAd("ShiZi3ParkAD")
        val platform = AdParkUtils.getParkFollowersPlatformType(advertisementVo?.adTemplateKey, advertisementVo?.adData?.optString("task_type"))
        // Only the exact value WECHAT_ENTERPRISE selects the Qw display. Any other value,
        // including null when there is no ad, falls back to the mini program display.
        mParkingDialogUnlockQrcodeDisplay = if(platform == "WECHAT_ENTERPRISE"){
            ParkingDialogQwUnlockQrcodeDisplay()
        }else{
            ParkingDialogMiniUnlockQrcodeDisplay()
        }
        mParkingDialogUnlockQrcodeDisplay?.onAttach(
            this, viewLifecycleOwner, mBinding, advertisementViewModel
        )
    }

    fun show(supportFragmentManager: FragmentManager) {
        // Shown under a fixed tag, so the fragment can be found by that name in the manager.
        this.show(supportFragmentManager, "ParkingUnlockQrcodeDialogFragment")
    }

    override fun onDestroy() {
        // Releases the display chosen in initView; the call does nothing if initView never ran.
        mParkingDialogUnlockQrcodeDisplay?.onDetach()
        super.onDestroy()
    }
}
