/*
 * Response carrying a database file URL and release details; every field is nullable.
 */
package com.jaltetro.business.picbook.network.entry

data class DbInfoResponse(
    val changeContentNumber: Int?,
    val dbFileUrl: String?,
    val releaseTime: Long?,
)
