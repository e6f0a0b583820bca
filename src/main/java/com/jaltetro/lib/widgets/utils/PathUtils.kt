/*
 * Turns a progress fraction into an x, y point along a path. The path is measured once with
 * forceClosed true, so the closing segment counts toward the length.
 */
package com.jaltetro.lib.widgets.utils

import android.graphics.Path
import android.graphics.PathMeasure

class PathUtils(path: Path) {

    private val pathMeasure: PathMeasure = PathMeasure().also {
        it.setPath(path, true)
    }

    private val totalLength: Float
        get() = pathMeasure.length

    /**
     * Progress is clamped to 0..1. For example, 0.5 on a length of 200 reads the point at 100,
     * returned as [x, y].
     */
    fun getStartPosition(process: Float): FloatArray {
        val value = when {
            process > 1f -> 1f
            process < 0f -> 0f
            else -> process
        }
        return FloatArray(2).also {
            pathMeasure.getPosTan(totalLength * value, it, null)
        }
    }
}
