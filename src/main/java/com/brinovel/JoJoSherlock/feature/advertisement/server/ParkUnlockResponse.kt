/*
 * Holds a park unlock result whose flag may be null.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.server

data class ParkUnlockResponse(val flag: Boolean?)
