/*
 * Request payload for database info; each field defaults to zero if omitted.
 */
package com.jaltetro.business.picbook.network.entry

data class DbInfoRequest(
    val changeContentNumber: Int = 0,
    val clientNumber: Int = 0,
    val releaseStatus: Int = 0,
    val releaseTime: Long = 0,
)
