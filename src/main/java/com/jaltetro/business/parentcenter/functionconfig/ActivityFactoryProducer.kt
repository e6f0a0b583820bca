/*
 * Returns the host activity's default ViewModel factory, reading it through requireActivity again
 * on each invocation.
 */
package com.jaltetro.business.parentcenter.functionconfig

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducer(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
