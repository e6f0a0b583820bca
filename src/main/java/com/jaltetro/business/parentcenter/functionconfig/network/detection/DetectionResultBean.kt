/*
 * Pairs the detection rows with a flag telling whether detection has finished.
 */
package com.jaltetro.business.parentcenter.functionconfig.network.detection

data class DetectionResultBean(
    val detections: List<DetectionBean>,
    val detectionFinish: Boolean
)
