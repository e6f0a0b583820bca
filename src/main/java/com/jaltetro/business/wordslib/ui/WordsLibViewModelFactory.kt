/*
 * Returns the activity's default view model provider factory each time it is invoked, wrapped as a
 * zero-argument function object.
 */
package com.jaltetro.business.wordslib.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class WordsLibViewModelFactory(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
