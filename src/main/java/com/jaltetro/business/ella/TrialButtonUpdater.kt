/*
 * Acts only when isSound is true and the book is a trial type: it hides the trial-mode button and
 * asks readerUse to refresh the read type. A null binding skips the hide but not the refresh.
 */
package com.jaltetro.business.ella

import android.view.View

import com.telvitia.business.ella.databinding.ViewQuanoZoControllerBinding
import com.jaltetro.base.component.widget.SherlockIconButton

/**
 * 功能描述: 更新“试看模式”按钮显隐
 */
class TrialButtonUpdater(
    private val readerUse: EllaReaderUseImpl
) {

    fun update(isSound: Boolean) {
        if (isSound && readerUse.picbookSettle.isTrailType) {
            val binding: ViewQuanoZoControllerBinding? = readerUse.mBinding
            val button: SherlockIconButton? = binding?.ibtTrialMode
            button?.visibility = View.GONE
            readerUse.refreshReadType()
        }
    }
}
