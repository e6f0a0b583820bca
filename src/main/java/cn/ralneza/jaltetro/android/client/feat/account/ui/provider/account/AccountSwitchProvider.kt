/*
 * Describes the account switch screen with view ids for its header controls, list and tip text,
 * plus a nested provider for the ids inside each list row.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface AccountSwitchProvider : UIProvider {

    fun getAddOtherAccountId(): Int

    fun getNavCloseButtonId(): Int

    fun getManagerButtonId(): Int

    fun getListRecyclerViewId(): Int

    fun getTipsTextId(): Int

    /**
     * Returns the row-level provider, which carries its own getLayoutId apart from the screen
     * layout.
     */
    fun itemProvider(): IAccountSwitchItemProvider

    /**
     * Each row offers switch, remove and current-login controls, plus a divider through lineId.
     */
    interface IAccountSwitchItemProvider : UIProvider {
        fun userIconId(): Int

        fun titleTextId(): Int

        fun subTitleTextId(): Int

        fun switchButtonId(): Int

        fun removeButtonId(): Int

        fun currentLoginButtonId(): Int

        fun lineId(): Int
    }
}
