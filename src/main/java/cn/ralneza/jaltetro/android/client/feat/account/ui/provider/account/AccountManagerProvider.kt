/*
 * Declares the view ids an account manager screen needs on top of the UIProvider layout id.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface AccountManagerProvider : UIProvider {
    fun getLinearLayoutId(): Int

    fun getNavCloseButtonId(): Int

    fun getLogOffId(): Int
}
