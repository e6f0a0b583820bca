/*
 * Pairs a test URL with a task id that defaults to a new random UUID.
 */
package cn.ralneza.android.common.speedtest.bean

import java.util.UUID

data class SpeedTestTask(
    val testUrl: String,
    var taskId: String = UUID.randomUUID().toString(),
)
