/*
 * Shows a popup advertisement whose content is a PAG animation loaded from the ad's URL, with a
 * tappable animation and a close button. initView and loadAdResource override hooks of the base
 * dialog class. Both buttons are wired to its onAdClick and onCloseClick, and playback follows the
 * fragment lifecycle: it starts in onResume and stops in onPause. newInstance builds the fragment
 * and packs the ad data and reading context into its arguments bundle.
 */
package com.jaltetro.business.ella.ad

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.telvitia.business.ella.databinding.DialogFragmentEllaPopupAdvertisementPagBinding
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.support.advertisement.ui.AdvertisementUiVo
import org.libpag.PAGFile

class EllaAdPopupPagDialogFragment : EllaAdDialogFragment<DialogFragmentEllaPopupAdvertisementPagBinding>() {

    override fun initView() {
        // Debounced click (500 ms) with a button sound
        mBinding.ivAdPag.setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own timestamp, so a recent tap on the ad does not block a
            // tap on the close button.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // elapsedRealtime is monotonic, so wall clock changes cannot skew the 500 ms
                // window. The first tap always passes because lastClickTime starts at 0.
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    return
                }
                AudioHelper.playOnce(R.raw.sherlock_button_click)
                onAdClick()
                // The time is stamped after the handler runs, so the window counts from when
                // handling finished, not from when the tap arrived.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        mBinding.ibtClose.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    return
                }
                AudioHelper.playOnce(R.raw.sherlock_button_click)
                onCloseClick()
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    override fun loadAdResource(adUiVo: AdvertisementUiVo) {
        mBinding.ivAdPag.apply {
            setComposition(PAGFile.Load(adUiVo.adPagUrl))
            // libpag treats a repeat count of 0 as endless looping; playback itself begins in
            // onResume.
            setRepeatCount(0)
        }
    }

    override fun onResume() {
        super.onResume()
        mBinding.ivAdPag.play()
    }


    override fun onPause() {
        super.onPause()
        // This stops the animation while the dialog is paused; onResume starts it again.
        mBinding.ivAdPag.stop()
    }

    companion object {
        fun newInstance(
            adUiVo: AdvertisementUiVo,
            ellaAlbumName: String,
            quanoZoName: String,
            ellaReadType: String
        ): EllaAdPopupPagDialogFragment {
            val args = Bundle()
            args.putParcelable("AD_UI_VO", adUiVo)
            args.putString("AD_ELLA_ALBUM_NAME", ellaAlbumName)
            // The quanoZoName value is stored under the book name key.
            args.putString("AD_ELLA_BOOK_NAME", quanoZoName)
            args.putString("AD_ELLA_READ_TYPE", ellaReadType)
            val fragment = EllaAdPopupPagDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
