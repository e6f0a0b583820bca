/*
 * Lets a subclass decide whether the contact entry is offered; showContactCustomerService applies
 * that to a view, and the companion default always offers it.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.config

import android.view.View

abstract class ContactCustomerServiceConfig {

    abstract fun openContactCustomerService(): Boolean

    fun showContactCustomerService(view: View) {
        // INVISIBLE hides the view but keeps its space in the layout.
        view.visibility = if (openContactCustomerService()) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        val defaultContactCustomerServiceConfig = object : ContactCustomerServiceConfig() {
            override fun openContactCustomerService(): Boolean {
                return true
            }
        }
    }
}
