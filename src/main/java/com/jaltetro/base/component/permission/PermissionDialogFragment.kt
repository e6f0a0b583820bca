/*
 * Shows a dialog that explains a permission request, then asks for the permissions through
 * PermissionUtils and reports the outcome to a PermissionCallback. Builder puts the texts and the
 * permission list into a Bundle that becomes the fragment's arguments. Its request() reports an
 * error for an empty list and skips the dialog when everything is already granted. The dialog
 * posts the request one second after its view is created and becomes cancelable 300 ms after the
 * request starts. On denial it either reveals an in-place panel offering app settings or closes.
 */
package com.jaltetro.base.component.permission

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.databinding.DialogFragmentPermissionBinding
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 防重复点击，可选点击音效
private inline fun View.click(
    debounceTime: Long = 500L,
    isSound: Boolean = true,
    crossinline action: (View) -> Unit
) {
    // Each listener object keeps its own lastClickTime, so the debounce applies per view.
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            // A zero debounce turns throttling off, so every tap plays the sound and runs the
            // action.
            if (debounceTime == 0L) {
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                action(v)
            } else if (SystemClock.elapsedRealtime() - lastClickTime >= debounceTime) {
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                action(v)
                // The timestamp is taken after the action, so the window starts when the action
                // returns.
                lastClickTime = SystemClock.elapsedRealtime()
            }
            // The tracking call runs on every tap, including ignored ones.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    })
}

class PermissionDialogFragment : SherlockDialogFragment<DialogFragmentPermissionBinding>() {

    private var mPermissionCallback: PermissionCallback? = null

    /**
     * Reads the permission list from the arguments and uses an empty array when none is set.
     */
    private val mPermissionRequestRunnable = Runnable {
        val permissions = this.arguments?.getStringArray("PERMISSION_PMS") ?: arrayOf()
        PermissionUtils.permission(*permissions).callback(object : PermissionUtils.FullCallback {
            override fun onGranted(granted: List<String>) {
                mPermissionCallback?.onGranted(granted)
                diaLogDismiss()
            }

            override fun onDenied(deniedForever: List<String>, denied: List<String>) {
                mPermissionCallback?.onDenied(deniedForever, denied)
                // The flag defaults to true when it or the arguments are missing, so the denial
                // panel shows unless the Builder turned it off.
                if (this@PermissionDialogFragment.arguments?.getBoolean("PERMISSION_DEFINED_ENABLE", true)
                        ?: true
                ) {
                    showPermissionDefined()
                } else {
                    diaLogDismiss()
                }
            }
        }).request()
        // Until this delay ends, root taps and back presses cannot close the dialog.
        lifecycleScope.launch {
            delay(300)
            isCancelable = true
        }
    }

    /**
     * The isAdded check stops a late result from dismissing a fragment that is already detached.
     */
    private fun diaLogDismiss() {
        if (isAdded) {
            dismiss()
        }
    }

    override fun enableShowAnim(): Boolean {
        return false
    }

    override fun initView() {
        // Stays non-cancelable until the request runnable re-enables it.
        isCancelable = false
        mBinding.run {
            tvPermissionTitle.text =
                this@PermissionDialogFragment.arguments?.getString("PERMISSION_TITLE") ?: "权限标题"
            tvPermissionDesc.text =
                this@PermissionDialogFragment.arguments?.getString("PERMISSION_DESC") ?: "权限描述"
            tvPermissionDefinedContent.text =
                this@PermissionDialogFragment.arguments?.getString("PERMISSION_DEFINED_DESC")
                    ?: "权限拒绝"

            // A root tap acts only once the dialog is cancelable and reports a denial with empty
            // lists after dismissing.
            rootView.click {
                if (isCancelable) {
                    dismiss()
                    mPermissionCallback?.onDenied(mutableListOf(), mutableListOf())
                }
            }
            btMinor.click {
                diaLogDismiss()
            }
            btMajor.click {
                // Opens this app's system settings page and closes. The outcome there is not
                // observed.
                AppUtils.launchAppDetailsSettings()
                diaLogDismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Posting on the container view lets dismiss() remove the same runnable from that view's
        // queue.
        super.onViewCreated(view, savedInstanceState)
        // 延迟发起权限请求
        mBinding.llPermissionContainer.postDelayed(mPermissionRequestRunnable, 1000)
    }

    override fun dismiss() {
        // 关闭时停止延迟的权限请求任务
        mBinding.llPermissionContainer.removeCallbacks(mPermissionRequestRunnable)
        super.dismiss()
    }

    /**
     * The callback is held in a field, not in the arguments, and only Builder sets it before
     * show().
     */
    private fun setCallback(permissionCallback: PermissionCallback?) {
        mPermissionCallback = permissionCallback
    }

    /**
     * Reveals the denial panel inside the open dialog, leaving btMajor and btMinor for the user.
     */
    private fun showPermissionDefined() {
        if (isAdded) {
            mBinding.llPermissionDefinedContainer.visibility = View.VISIBLE
        }
    }

    class Builder {
        /**
         * This Bundle instance itself becomes the fragment's arguments in showFragment.
         */
        private val arguments = Bundle()
        private var permissionCb: PermissionCallback? = null

        fun setTitle(title: String): Builder {
            arguments.putString("PERMISSION_TITLE", title)
            return this
        }

        fun setDesc(desc: String): Builder {
            arguments.putString("PERMISSION_DESC", desc)
            return this
        }

        fun setDefinedTitle(definedTitle: String): Builder {
            arguments.putString("PERMISSION_DEFINED_TITLE", definedTitle)
            return this
        }

        fun setDefinedDesc(definedDesc: String): Builder {
            arguments.putString("PERMISSION_DEFINED_DESC", definedDesc)
            return this
        }

        fun setDefinedEnable(enable: Boolean): Builder {
            arguments.putBoolean("PERMISSION_DEFINED_ENABLE", enable)
            return this
        }

        /**
         * The vararg array is stored as given, including any null entries.
         */
        fun setPermissions(vararg permissions: String?): Builder {
            arguments.putStringArray("PERMISSION_PMS", permissions)
            return this
        }

        fun setPermissionCallback(permissionCallback: PermissionCallback?): Builder {
            permissionCb = permissionCallback
            return this
        }

        /**
         * Needs at least one permission. With CAMERA granted and RECORD_AUDIO not, the dialog is
         * shown and both are requested.
         */
        fun request(activity: FragmentActivity) {
            val permissions = arguments.getStringArray("PERMISSION_PMS") ?: arrayOf()
            if (permissions.isEmpty()) {
                permissionCb?.onError("请求权限不能为空")
                return
            }
            // A single permission that is not granted clears the flag. The loop still checks every
            // entry.
            var permissionGranted = true
            for (i in permissions.indices) {
                if (!PermissionUtils.isGranted(permissions[i])) {
                    permissionGranted = false
                }
            }
            if (permissionGranted) {
                // When all are granted, the whole requested list is passed back as granted without
                // showing any UI.
                permissionCb?.onGranted(permissions.toMutableList())
            } else {
                showFragment(activity.supportFragmentManager)
            }
        }

        private fun showFragment(fragmentManager: FragmentManager) {
            val fragment = PermissionDialogFragment()
            fragment.arguments = arguments
            fragment.setCallback(permissionCb)

            // Uses a fixed tag, so each call adds a new fragment under the same tag.
            fragment.show(fragmentManager, "PermissionDialogFragment")
        }
    }

}
