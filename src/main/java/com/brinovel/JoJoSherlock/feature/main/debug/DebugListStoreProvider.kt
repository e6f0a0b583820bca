/*
 * Returns the activity's ViewModelStore on each invoke, as a no-argument function object.
 */
package com.brinovel.JoJoSherlock.feature.main.debug

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DebugListStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
