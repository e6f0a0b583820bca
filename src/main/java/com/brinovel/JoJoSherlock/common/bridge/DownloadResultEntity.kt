/*
 * Carries one download result under a nullable identifier, with progress, speed and message
 * defaulting to zero or empty.
 */
package com.brinovel.JoJoSherlock.common.bridge

data class DownloadResultEntity(val identifier: String?, val type: Int, val progress: Double = 0.0, val speed: Long = 0, val msg: String = "")
