/*
 * Returns the host activity's ViewModelStore, so ViewModels fetched through the fragment are
 * shared with that activity.
 */
package com.jaltetro.business.parentcenter.functionconfig

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
