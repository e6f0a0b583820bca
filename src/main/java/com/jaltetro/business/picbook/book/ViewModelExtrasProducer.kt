/*
 * Supplies CreationExtras for view model creation, using the given producer when one is passed and
 * otherwise the activity's default extras.
 */
package com.jaltetro.business.picbook.book

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("Unused", "FunctionName")
private class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer falls through to the activity's defaults.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
