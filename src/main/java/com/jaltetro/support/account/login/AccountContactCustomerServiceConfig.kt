/*
 * Tells the account UI that opening contact customer service is turned off.
 */
package com.jaltetro.support.account.login

import cn.ralneza.jaltetro.android.client.feat.account.ui.config.ContactCustomerServiceConfig

class AccountContactCustomerServiceConfig : ContactCustomerServiceConfig() {
    override fun openContactCustomerService(): Boolean = false
}
