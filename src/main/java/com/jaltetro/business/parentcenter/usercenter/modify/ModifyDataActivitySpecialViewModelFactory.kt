/*
 * Hands back the activity's default ViewModel provider factory on each call, so the object can
 * serve as a factory-supplier function.
 */
package com.jaltetro.business.parentcenter.usercenter.modify

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default ViewModel factory.
 */
class ModifyDataActivitySpecialViewModelFactory(private val thisViewModels: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return thisViewModels.defaultViewModelProviderFactory
    }
}
