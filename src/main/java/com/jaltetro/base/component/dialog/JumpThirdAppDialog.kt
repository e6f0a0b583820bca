/*
 * Asks the user to confirm before running an action that opens another app, or runs the action at
 * once when the prompt is switched off. The two wrappers take their default switch from
 * ComplianceThirdSwitch and a message string, then pass both to jumpThirdAppDialog. That function
 * shows the prompt on the current top activity: as a SherlockCommonDialogFragment on a
 * FragmentActivity, otherwise as a platform AlertDialog.
 */
package com.jaltetro.base.component.dialog

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.jaltetro.base.component.R
import timber.log.Timber

/** 微信拉起小程序 跳转Dialog */
fun jumpWechatThirdAppDialog(
    enabled: Boolean = ComplianceThirdSwitch.openMiniNotifySwitch,
    block: () -> Unit,
) {
    // The default switch is read at each call, so a switch change applies to the next call.
    jumpThirdAppDialog(
        enabled = enabled,
        notifyContext = StringUtils.getString(R.string.component_wechat_goto_message),
        block = block,
    )
}

/** scheme uri 跳转 dialog */
fun schemeUriJumpThirdAppDialog(
    appName: String,
    enabled: Boolean = ComplianceThirdSwitch.schemeUriJumpSwitch,
    block: () -> Unit,
) {
    jumpThirdAppDialog(
        enabled = enabled,
        notifyContext = StringUtils.getString(R.string.component_base_goto_message, appName),
        block = block,
    )
}

// 跳转第三方应用 dialog
fun jumpThirdAppDialog(
    enabled: Boolean,
    notifyContext: String,
    block: () -> Unit,
) {
    // When the prompt is off, block runs right away, before this function returns.
    if (!enabled) {
        block.invoke()
        return
    }

    val topActivity = ActivityUtils.getTopActivity()
    if (topActivity !is FragmentActivity) {
        Timber.e("jumpThirdAppDialog >>>  topActivity is not FragmentActivity")
        // With no top activity at all, block is dropped and nothing is shown.
        if (topActivity == null) return
        // Fallback when the top activity cannot host a DialogFragment: a plain platform AlertDialog on
        // the top activity, where Cancel only dismisses.
        AlertDialog.Builder(topActivity)
            .setTitle(StringUtils.getString(R.string.system_title))
            .setMessage(notifyContext)
            .setPositiveButton(StringUtils.getString(R.string.component_allow)) { dialog, which ->
                dialog.dismiss()
                block.invoke()
            }
            .setNegativeButton(StringUtils.getString(R.string.str_cancel)) { dialog, which ->
                dialog.dismiss()
            }.show()
        return
    }

    val fragment = SherlockCommonDialogFragment.Builder()
        .setSherlockTitle(StringUtils.getString(R.string.system_title))
        .setSherlockContent(notifyContext)
        .setMajorButton(StringUtils.getString(R.string.component_allow))
        .setMinorButton(StringUtils.getString(R.string.str_cancel))
        .setConfigCloseEnable(false)
        .create()
    // Only the major button runs block, and the minor button has no handler here.
    fragment.setSherlockDialogListener(object : SherlockCommonDialogFragment.SherlockDialogListener {
        override fun onMajorClick(): Boolean {
            block.invoke()
            return true
        }
    })
    // Added to the top activity's fragment manager under a fixed tag.
    fragment.show(topActivity.supportFragmentManager, "jumpThirdAppDialog")
}
