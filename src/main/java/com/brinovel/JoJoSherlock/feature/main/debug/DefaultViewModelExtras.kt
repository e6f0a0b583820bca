package com.brinovel.JoJoSherlock.feature.main.debug

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** Supplies the producer's creation extras, falling back to the activity's defaults. */
class DefaultViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : (() -> CreationExtras) {
    /**
     * A given producer always wins; the activity's default extras are used only when no producer
     * was passed.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
