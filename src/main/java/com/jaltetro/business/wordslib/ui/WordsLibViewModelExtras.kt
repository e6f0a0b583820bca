/*
 * Supplies view model creation extras. It uses the given producer and falls back to the activity's
 * default extras when the producer is null.
 */
package com.jaltetro.business.wordslib.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class WordsLibViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
