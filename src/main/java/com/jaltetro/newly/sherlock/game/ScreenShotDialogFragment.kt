/*
 * Covers the screen with the saved background bitmap from LoadingUtils and a looping partial
 * loading animation. show and hide act on whichever activity is on top and find the dialog by TAG.
 * show returns false when that activity is not an AppCompatActivity, and the handler then falls
 * back to its own PAG view.
 */
package com.jaltetro.newly.sherlock.game

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.newly.sherlock.databinding.ImageDialogFragmentBinding
import com.jaltetro.support.game.utils.LoadingUtils
import org.libpag.PAGFile
import timber.log.Timber

class ScreenShotDialogFragment : SherlockDialogFragment<ImageDialogFragmentBinding>() {

    companion object {
        private const val TAG = "ScreenShotDialogFragment"
        fun show(): Boolean {
            val topActivity = ActivityUtils.getTopActivity()
            // A null top activity also fails the is check, so show returns false.
            if (topActivity !is AppCompatActivity) {
                Timber.e("topActivity is not AppCompatActivity")
                return false
            }
            val fragment = ScreenShotDialogFragment()
            val fm = topActivity.supportFragmentManager
            // show commits a fragment transaction, so the dialog appears asynchronously, not at
            // once.
            fragment.show(fm, TAG)
            return true
        }

        fun hide() {
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity !is AppCompatActivity) {
                Timber.e("topActivity is not AppCompatActivity")
                return
            }
            // Only a ScreenShotDialogFragment under TAG is dismissed, and if none is found, hide
            // does nothing.
            val fr = topActivity.supportFragmentManager.findFragmentByTag(TAG)
            if (fr != null && fr is ScreenShotDialogFragment)
                fr.dismiss()
        }
    }

    /**
     * The file is loaded on first use in initView and kept for this fragment instance.
     * requireActivity throws if the fragment is not attached.
     */
    private val mPageFile: PAGFile by lazy {
        PAGFile.Load(requireActivity().assets, "pag/part_loading.pag")
    }

    override fun initView() {

        mBinding.vLoadingPage.composition = mPageFile
        mBinding.vLoadingPage.repeatCount = 0
        mBinding.vLoadingPage.play()
        // The bitmap comes from LoadingUtils and sits under the looping animation.
        mBinding.ivLoading.setImageBitmap(LoadingUtils.getBgBitmap)
    }

    override fun enableShowAnim(): Boolean {
        return false
    }
}
