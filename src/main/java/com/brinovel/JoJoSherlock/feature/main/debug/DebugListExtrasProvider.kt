/*
 * Supplies ViewModel creation extras on each invoke: the given producer's result when one is set,
 * otherwise the activity's default creation extras.
 */
package com.brinovel.JoJoSherlock.feature.main.debug

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class DebugListExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
