/*
 * Handles a SherlockCommonDialogFragment's buttons. Major only returns true. Minor clears privacy
 * status, passing a callback that logs out and exits the app.
 */
package com.jaltetro.business.parentcenter.functionconfig

import com.blankj.utilcode.util.AppUtils
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.base.privacy.PrivacyHelper
import com.jaltetro.support.account.login.AccountHelper

internal class ClearPrivacyDialogListener : SherlockCommonDialogFragment.SherlockDialogListener {

    override fun onMajorClick(): Boolean = true

    override fun onMinorClick(): Boolean {
        PrivacyHelper.clearPrivacyStatus {
            AccountHelper.logout()
            AppUtils.exitApp()
        }
        return true
    }
}
