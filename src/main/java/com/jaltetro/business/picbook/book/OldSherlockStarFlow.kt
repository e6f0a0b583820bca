/*
 * Emits the fixed string "star" once into the calling flow collector.
 */
package com.jaltetro.business.picbook.book

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<String>.emitOldSherlockStar() {
    emit("star")
}
