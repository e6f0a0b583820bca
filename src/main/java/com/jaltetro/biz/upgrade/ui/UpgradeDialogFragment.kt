/*
 * Shows the app-upgrade prompt as a full-screen dialog and fills the title, description and cancel
 * text from the UpgradeInfoVo that newInstance puts in the arguments. Button taps go to the
 * upgrade event listener and the foreground download service. In a forced upgrade the dialog
 * cannot be cancelled, and confirming starts ForceUpgradeDialogExecutor. The executor holds
 * mIForceUpgradeInteraction, through which it can swap the buttons for a progress bar, update it
 * and exit the app. mIsTouchOutsideCanceled decides whether a dismissal is reported as a cancel,
 * and analytics hooks run in the click and lifecycle overrides.
 */
package com.jaltetro.biz.upgrade.ui

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.upgrade.AppUpgradeHelper
import com.jaltetro.biz.upgrade.interfaces.IForceUpgradeInteraction
import com.jaltetro.biz.upgrade.service.UpgradeForegroundService
import com.jaltetro.biz.upgrade.vo.ForceUpgradeDialogExecutor
import com.jaltetro.biz.upgrade.vo.UpgradeInfoVo
import com.jaltetro.lib.upgrade.R
import com.jaltetro.lib.upgrade.databinding.DialogFragmentUpgradeBinding
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import timber.log.Timber

class UpgradeDialogFragment : DialogFragment(), View.OnClickListener {

    private var _binding: DialogFragmentUpgradeBinding? = null
    /**
     * Throws if read before onCreateView sets _binding.
     */
    private val mBinding: DialogFragmentUpgradeBinding
        get() = _binding!!
    private var mNewVersionInfo: UpgradeInfoVo? = null
    private var mForceUpgradeDialogExecutor: ForceUpgradeDialogExecutor? = null

    // 点击确认、取消按钮时置为 false，此时 dismiss 不再回调取消事件
    private var mIsTouchOutsideCanceled = true
    /**
     * Time of the last handled click; onClick ignores taps that come within 2000 ms of it.
     */
    private var mLastClickTimestamp = 0L

    /**
     * Callback given to ForceUpgradeDialogExecutor; each method forwards to the fragment's private
     * method of the same name.
     */
    private val mIForceUpgradeInteraction = object : IForceUpgradeInteraction {

        override fun switchToForceUpgradeDownloadProgress(enable: Boolean) {
            this@UpgradeDialogFragment.switchToForceUpgradeDownloadProgress(enable)
        }

        override fun onForceUpgradeDownloadProgress(progress: Int) {
            this@UpgradeDialogFragment.onForceUpgradeDownloadProgress(progress)
        }

        override fun exitApp(delayMillis: Long) {
            this@UpgradeDialogFragment.exitApp(delayMillis)
        }
    }

    /**
     * When enabling, the progress is first forced to 0 with isForceSet, because the download group
     * is still hidden and a normal call would return early; then the button and download groups
     * swap visibility.
     */
    private fun switchToForceUpgradeDownloadProgress(enable: Boolean) {
        if (enable) {
            onForceUpgradeDownloadProgress(0, true)
        }
        mBinding.groupButtonGroup.visibility = if (enable) View.GONE else View.VISIBLE
        mBinding.groupDownloadGroup.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * Updates are dropped while the download group is hidden unless isForceSet. The label uses the
     * upgrade app's name, or "应用" when AppUpgradeHelper has none, plus the percentage: progress 40
     * sets the bar and the text to 40.
     */
    private fun onForceUpgradeDownloadProgress(progress: Int, isForceSet: Boolean = false) {
        if (!isForceSet && mBinding.groupDownloadGroup.visibility != View.VISIBLE) {
            return
        }
        mBinding.pbDownload.progress = progress
        val downloadTitle = Utils.getApp().getString(R.string.upgrade_dialog_download_progress_desc, AppUpgradeHelper.getUpgradeAppInfo()?.appName ?: "应用", progress)
        mBinding.tvDownloadProgress.text = downloadTitle
    }

    companion object {
        /**
         * onViewCreated reads the info back under the same "NEW_VERSION_INFO" key; putting it in
         * arguments keeps it when the fragment is recreated.
         */
        fun newInstance(newVersionInfo: UpgradeInfoVo): UpgradeDialogFragment {

            val bundle = Bundle()
            bundle.putParcelable("NEW_VERSION_INFO", newVersionInfo)

            val fragment = UpgradeDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // No title is requested before the inflated root becomes the dialog's content.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogFragmentUpgradeBinding.inflate(layoutInflater, container, false)
        return mBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 防止当前弹窗显示时出现导航栏
        dialog?.window?.run {
            // Translucent backdrop; the full-screen layout with centre gravity lets the layout
            // cover the whole screen.
            setBackgroundDrawable(ColorDrawable(0x50000000))
            setGravity(Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // 防止当前弹窗显示时出现导航栏
            decorView.setOnSystemUiVisibilityChangeListener {
                decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }
        // Only attaches click listeners, so it needs the binding from onCreateView.
        initView()

        mNewVersionInfo = arguments?.getParcelable("NEW_VERSION_INFO")
        // The executor gets the callback and the same info, and onClick later asks it whether the
        // upgrade is forced.
        mForceUpgradeDialogExecutor = ForceUpgradeDialogExecutor(mIForceUpgradeInteraction, mNewVersionInfo)
        renderUiByData(mNewVersionInfo)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun renderUiByData(upgradeInfoVo: UpgradeInfoVo?) {
        // With null info the layout keeps its default texts and the dialog stays cancelable.
        upgradeInfoVo ?: return
        val isForceUpdate = upgradeInfoVo.forceUpdate ?: false
        // A forced upgrade blocks back-press cancel, and touch-outside cancel is turned off just
        // below.
        isCancelable = !isForceUpdate
        if (isForceUpdate) {
            dialog?.setCanceledOnTouchOutside(false)
        }
        // When showUpdateContentTitle is false the title is cleared rather than keeping the
        // layout's text.
        if (upgradeInfoVo.showUpdateContentTitle) {
            mBinding.tvUpgradeTitle.text = upgradeInfoVo.title
        } else {
            mBinding.tvUpgradeTitle.text = ""
        }

        mBinding.tvUpgradeDesc.text = upgradeInfoVo.content
        if (isForceUpdate) {
            // The cancel button becomes an exit button, which onClick's btCancel branch handles by
            // exiting the app.
            mBinding.btCancel.text = getString(R.string.upgrade_exit)
        }
    }

    private fun initView() {
        mBinding.btSure.setOnClickListener(this)
        mBinding.btCancel.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Debounce: a tap counts only if more than 2000 ms have passed since the last handled one.
        // For example, with the last tap at 10000, a tap at 11500 is only tracked and one at 12001
        // is handled. The first tap passes because the timestamp starts at 0.
        if (System.currentTimeMillis() - mLastClickTimestamp <= 2000) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v.id) {
            R.id.btSure -> {
                // Cleared before dismiss so that onDismiss does not report a second cancel.
                mIsTouchOutsideCanceled = false
                // In a forced upgrade the dialog stays open, with no dismiss below, so the
                // executor can show download progress in it.
                val isForceUpgrade = mForceUpgradeDialogExecutor?.isForceUpgrade ?: false
                if (isForceUpgrade) {
                    mForceUpgradeDialogExecutor?.start()
                }
                // The listener is notified first; the service start is skipped when the info is
                // null.
                AppUpgradeHelper.upgradeEventListener().onUpgradeStart()
                mNewVersionInfo?.also {
                    UpgradeForegroundService.startUpgrade(requireContext(), it)
                }
                if (!isForceUpgrade) {
                    dismiss()
                }
            }
            R.id.btCancel -> {
                mIsTouchOutsideCanceled = false
                AppUpgradeHelper.upgradeEventListener().onUpgradeCancel()
                // Forced: the app exits after the default 1000 ms delay and the dialog stays open.
                // Otherwise the dialog just closes.
                if (mNewVersionInfo?.forceUpdate == true) {
                    exitApp()
                } else {
                    dismiss()
                }
            }
        }
        // Also set for ids that match neither branch, so any click restarts the 2000 ms window.
        mLastClickTimestamp = System.currentTimeMillis()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun exitApp(delayMillis: Long = 1000L) {
        // Posted through the cancel button, so it needs the binding to exist.
        mBinding.btCancel.postDelayed({ AppUtils.exitApp() }, delayMillis)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A commit after the state is saved would throw, so show is skipped.
        if (manager.isStateSaved) {
            Timber.d("onSaveInstance 已经保存状态了，不再show")
            return
        }
        // Skipped when a fragment with this tag exists or this instance is already added, which
        // avoids duplicate dialogs; runCatching swallows any exception from super.show.
        if (manager.findFragmentByTag(tag) == null && !isAdded) {
            runCatching {
                super.show(manager, tag)
            }
        } else {
            Timber.d("$tag 已经添加了")
        }
    }

    override fun dismiss() {
        // Same saved-state guard as show; the dialog simply stays open.
        if (isStateSaved) {
            Timber.d("onSaveInstance 已经保存状态了，不再dismiss")
            return
        }
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Still true only if no button was tapped, for example after a touch outside or a back
        // press. In that case the close is reported here as a cancel.
        if (mIsTouchOutsideCanceled) {
            Timber.d("mIsTouchOutsideCanceled is true")
            AppUpgradeHelper.upgradeEventListener().onUpgradeCancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the executor along with the fragment.
        mForceUpgradeDialogExecutor?.stop()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
