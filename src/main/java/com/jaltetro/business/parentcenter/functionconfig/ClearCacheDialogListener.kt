/*
 * Handles the two buttons of a common dialog: the major button shows a success toast with text
 * from the fragment's resources, and the minor button does nothing beyond returning true.
 */
package com.jaltetro.business.parentcenter.functionconfig

import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.business.parentcenter.R

class ClearCacheDialogListener(
    private val fragment: FunctionConfigFragment
) : SherlockCommonDialogFragment.SherlockDialogListener {
    override fun onMajorClick(): Boolean {
        Toast.showSuccess(fragment.getString(R.string.pc_clear_cache_operate_success))
        return true
    }

    override fun onMinorClick(): Boolean {
        return true
    }
}
