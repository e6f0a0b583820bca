package com.brinovel.JoJoSherlock.feature.advertisement.server

/*
 * 园次状态
 */

data class ParkStatus(val unlocked: Boolean)
