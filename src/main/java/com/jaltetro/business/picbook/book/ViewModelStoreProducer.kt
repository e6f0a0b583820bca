/*
 * Returns the activity's ViewModelStore on each call, reading it from the wrapped activity at that
 * moment.
 */
package com.jaltetro.business.picbook.book

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

@Suppress("Unused", "FunctionName")
@JvmInline
private value class ViewModelStoreProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
