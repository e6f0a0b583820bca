package cn.ralneza.jaltetro.android.client.feat.account.utils

/**
 * UI 模块的日志输出
 */
interface ILog {
    fun d(scenario: String, message: String)
    fun i(scenario: String, message: String)
    fun e(scenario: String, message: String)
}
