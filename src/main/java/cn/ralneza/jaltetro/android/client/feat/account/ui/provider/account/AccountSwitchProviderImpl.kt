/*
 * Binds the account switch screen to fixed ids from account_activity_account_switch and its rows
 * to ids from account_activity_account_switch_item. The row provider is built once per screen
 * provider and handed out by itemProvider, so every caller of one instance shares the same row
 * provider object.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class AccountSwitchProviderImpl : AccountSwitchProvider {

    /**
     * Created together with the outer object; itemProvider returns this same instance on each call
     * rather than a fresh one.
     */
    private val itemProvider = AccountSwitchItemProviderImpl()

    override fun getLayoutId(): Int {
        return R.layout.account_activity_account_switch
    }

    override fun getAddOtherAccountId(): Int {
        return R.id.llLoginOther
    }

    override fun getNavCloseButtonId(): Int {
        return R.id.iv_black
    }

    override fun getManagerButtonId(): Int {
        return R.id.tvManager
    }

    override fun getListRecyclerViewId(): Int {
        return R.id.recyclerView
    }

    override fun getTipsTextId(): Int {
        return R.id.tvManagerTips
    }

    override fun itemProvider(): AccountSwitchProvider.IAccountSwitchItemProvider {
        return itemProvider
    }

    /**
     * Nested rather than inner, so it holds no reference to the outer provider; every id it
     * returns is a constant, so any instance gives the same answers.
     */
    class AccountSwitchItemProviderImpl : AccountSwitchProvider.IAccountSwitchItemProvider {

        override fun getLayoutId(): Int {
            return R.layout.account_activity_account_switch_item
        }

        override fun userIconId(): Int {
            return R.id.imageUserIcon
        }

        override fun titleTextId(): Int {
            return R.id.tvNickName
        }

        override fun subTitleTextId(): Int {
            return R.id.tvTips
        }

        override fun switchButtonId(): Int {
            return R.id.tvSwitch
        }

        override fun removeButtonId(): Int {
            return R.id.tvRemove
        }

        override fun currentLoginButtonId(): Int {
            return R.id.tvCurrentLogin
        }

        /**
         * Divider view inside the row layout.
         */
        override fun lineId(): Int {
            return R.id.line
        }

    }
}
