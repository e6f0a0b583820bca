package cn.ralneza.android.core.base.logger.entity

/**
 * One log entry: its type, page (content), time and level (set by LinkLogger).
 */
data class LogBean(
    val type: String,
    val content: String,
    val time: Long = System.currentTimeMillis(),
    var level: String = ""
)
