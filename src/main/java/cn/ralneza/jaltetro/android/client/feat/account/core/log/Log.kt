package cn.ralneza.jaltetro.android.client.feat.account.core.log

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError

/**
 * 按错误自身的级别记录一条操作失败日志。
 */
fun OperationError.log(scenario: String, message: String) {
    when (level) {
        LogLevel.Debug -> AccountLogger.d(scenario, message)
        LogLevel.Info -> AccountLogger.i(scenario, message)
        LogLevel.Error -> AccountLogger.e(scenario, message)
    }
}

@JvmName("logError")
fun log(error: OperationError, scenario: String, message: String) = error.log(scenario, message)
