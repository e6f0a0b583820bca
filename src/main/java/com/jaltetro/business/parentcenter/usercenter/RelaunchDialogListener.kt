/*
 * Dialog listener whose confirm button restarts the whole app and then returns the base listener's
 * result.
 */
package com.jaltetro.business.parentcenter.usercenter

import com.blankj.utilcode.util.AppUtils
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment

class RelaunchDialogListener : SherlockCommonDialogFragment.SherlockDialogListener {
    override fun onConfirmClick(): Boolean {
        AppUtils.relaunchApp()
        return super.onConfirmClick()
    }
}
