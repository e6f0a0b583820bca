/*
 * Logs a customer-service click and forwards it to the listener set on the core account manager;
 * with no listener set only the log entry happens.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

object CustomerServiceUtil {
    fun onCustomerServiceClicked() {
        AccountLogger.i(":点击联系客服", "")
        AccountCoreManager.me.customerServiceListener?.onPressedContactCustomerService()
    }
}
