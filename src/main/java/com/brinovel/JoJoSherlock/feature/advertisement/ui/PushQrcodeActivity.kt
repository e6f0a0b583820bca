/*
 * An activity, opened over the current top activity, that shows a link from its intent either as a
 * remote image or as a generated QR code. With followGzh true, the link is handed to ImageLoader
 * as an image address; with false, it is encoded into a QR bitmap. Drawing waits until the
 * activity is resumed. The close button, with a 500 ms debounce, finishes the activity.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.ui

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.base.common.qrcode.QrCodeEncoder
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.base.imageloader.ImageLoader
import com.brinovel.JoJoSherlock.databinding.DialogFragmentMiniProgramQrCodeLearnRepostBinding

class PushQrcodeActivity : SherlockActivity<DialogFragmentMiniProgramQrCodeLearnRepostBinding>() {

    companion object {

        /**
         * Started from ActivityUtils' top activity, not from a caller's context. The extra keys
         * must match the ones the lazy properties read.
         */
        fun show(linkWithoutWechat: String, followGzh:Boolean){
            val activity = ActivityUtils.getTopActivity()
            activity.startActivity(
                Intent(activity,PushQrcodeActivity::class.java)
                    .apply {
                        putExtra("linkWithoutWechat", linkWithoutWechat)
                        putExtra("followGzh", followGzh)
                    }
            )
        }
    }
    /**
     * Read from the intent once, on first access; a missing extra gives "".
     */
    private val linkWithoutWechat by lazy {
        intent?.getStringExtra("linkWithoutWechat").orEmpty()
    }

    private val followGzh by lazy {
        intent?.getBooleanExtra("followGzh", false) ?: false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // launchWhenResumed holds the block until the lifecycle reaches RESUMED, so the views are
        // drawn only while the activity is in front.
        lifecycleScope.launchWhenResumed {
            initQrCode()
        }
    }

    fun initView(){
        mBinding.flContainer.setOnClickListener { }
        mBinding.ibtQrCodeClose.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // 500ms 内的重复点击不处理
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    return
                }
                AudioHelper.playOnce(R.raw.sherlock_button_click)
                finish()
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    private fun initQrCode(){
        if (TextUtils.isEmpty(linkWithoutWechat)) {
            showError()
            return
        }
        // The status text is hidden and the link is passed to ImageLoader to load into the image
        // view.
        if (followGzh){
            hideLoadingCode()
            ImageLoader.loadImage(this@PushQrcodeActivity, mBinding.ivQrCode, linkWithoutWechat)
        }else{
            // The link is encoded as a square QR bitmap, sized from the dimension in pixels.
            val qrBitmapWidth = resources.getDimension(R.dimen.sherlock_qr_code_size).toInt()
            val qrCodeBitmap = QrCodeEncoder.encodeAsBitmap(linkWithoutWechat, qrBitmapWidth)
            if (qrCodeBitmap != null) {
                hideLoadingCode()
                mBinding.ivQrCode.setImageBitmap(qrCodeBitmap)
            }

            if (qrCodeBitmap == null) {
                showError()
            }
        }
    }

    private fun hideLoadingCode() {
        mBinding.tvQrCodeStatus.isVisible = false
    }

    /**
     * Shows the failure string; this activity sets no retry handler on the text.
     */
    private fun showError() {
        mBinding.tvQrCodeStatus.isVisible = true
        mBinding.tvQrCodeStatus.text = getString(R.string.open_mini_program_fail)
    }
}
