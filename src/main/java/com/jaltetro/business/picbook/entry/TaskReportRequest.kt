/*
 * Request body for the task report POST, pairing an ad id with a config key.
 */
package com.jaltetro.business.picbook.entry

data class TaskReportRequest(
    val adId: String,
    val configKey: String
)
