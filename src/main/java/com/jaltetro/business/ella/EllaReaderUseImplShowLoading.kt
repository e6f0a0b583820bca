/*
 * Shows or hides the loading progress view, and does nothing while mBinding is null.
 */
package com.jaltetro.business.ella

internal fun EllaReaderUseImpl.showLoadingState(show: Boolean) {
    if (show) {
        mBinding?.vLoadingProgress?.show()
    } else {
        mBinding?.vLoadingProgress?.hide()
    }
}
