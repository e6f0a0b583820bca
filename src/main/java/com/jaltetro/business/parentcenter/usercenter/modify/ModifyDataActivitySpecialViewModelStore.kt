/*
 * Hands back the activity's ViewModel store on each call, so the object can serve as a
 * store-supplier function.
 */
package com.jaltetro.business.parentcenter.usercenter.modify

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's ViewModel store.
 */
class ModifyDataActivitySpecialViewModelStore(private val thisViewModels: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return thisViewModels.viewModelStore
    }
}
