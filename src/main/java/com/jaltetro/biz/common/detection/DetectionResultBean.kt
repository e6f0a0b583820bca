/*
 * Detection rows plus whether the whole detection run has finished.
 */
package com.jaltetro.biz.common.detection

data class DetectionResultBean(
    val detections: MutableList<DetectionBean>,
    val detectionFinish: Boolean
)
