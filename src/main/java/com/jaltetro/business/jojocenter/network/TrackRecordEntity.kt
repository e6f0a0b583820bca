package com.jaltetro.business.jojocenter.network

/**
 * Holds the track code and task id from the track-records response.
 */
data class TrackRecordEntity(
    val trackCode: String?,
    val taskId: String?
){
    /**
     * Builds a new map on each read, and null fields stay as null values.
     */
    val toMap: Map<String,String?>
        get() = mapOf("trackCode" to trackCode,"taskId" to taskId)
}
