/*
 * Maps each AccountManagerProvider query to a fixed id in this module's R class, so callers find
 * views without naming resources directly.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class AccountManagerProviderImpl : AccountManagerProvider {

    override fun getLinearLayoutId(): Int {
        return R.id.linear_item_container
    }

    override fun getNavCloseButtonId(): Int {
        return R.id.iv_black
    }

    override fun getLogOffId(): Int {
        return R.id.tvLogOff
    }

    override fun getLayoutId(): Int {
        return R.layout.account_activity_account_manager
    }

    /**
     * Returns linear_net_error as the nullable error-view id; the other providers here keep the
     * UIProvider default.
     */
    override fun getErrorId(): Int? {
        return R.id.linear_net_error
    }
}
