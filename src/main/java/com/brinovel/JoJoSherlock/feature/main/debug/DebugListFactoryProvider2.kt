package com.brinovel.JoJoSherlock.feature.main.debug

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * The factory is read from the activity on each invoke, not at construction.
 */
class DebugListFactoryProvider2(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
