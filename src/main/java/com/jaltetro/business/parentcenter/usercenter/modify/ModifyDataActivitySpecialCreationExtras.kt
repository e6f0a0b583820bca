package com.jaltetro.business.parentcenter.usercenter.modify

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies creation extras from the given producer, falling back to the activity's defaults.
 */
class ModifyDataActivitySpecialCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val thisViewModels: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Activity defaults apply only when no producer was given; a given producer's result is
        // always used.
        return extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
    }
}
