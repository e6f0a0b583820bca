/*
 * Supplies the activity's default ViewModelProvider.Factory through a value class that wraps only
 * the activity.
 */
package com.jaltetro.business.picbook.book

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

@Suppress("Unused", "FunctionName")
@JvmInline
private value class ViewModelFactoryProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    /**
     * The factory is read on every call, not stored.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
