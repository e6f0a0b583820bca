/*
 * Returns the activity's view model store each time it is invoked, wrapped as a zero-argument
 * function object.
 */
package com.jaltetro.business.wordslib.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class WordsLibViewModelStore(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
