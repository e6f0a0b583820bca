/*
 * Emits the fixed string "star" once into the given collector.
 */
package com.jaltetro.business.picbook.book

import kotlinx.coroutines.flow.FlowCollector

class EmitStarFlow {

    suspend operator fun invoke(collector: FlowCollector<String>){
        collector.emit("star")
    }
}
