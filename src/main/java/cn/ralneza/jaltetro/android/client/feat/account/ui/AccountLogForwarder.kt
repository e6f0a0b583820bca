/*
 * Implements ILog by handing each debug, info and error call, with its scenario and message
 * unchanged, straight to the matching AccountLogger method.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.utils.ILog

internal class AccountLogForwarder : ILog {
    override fun d(scenario: String, message: String) {
        AccountLogger.d(scenario, message)
    }

    override fun i(scenario: String, message: String) {
        AccountLogger.i(scenario, message)
    }

    override fun e(scenario: String, message: String) {
        AccountLogger.e(scenario, message)
    }
}
