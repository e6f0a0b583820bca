/*
 * Points each area code row query at ids in the account_item_national_code row layout, which is
 * kept separate from the list screen layout in NationalCodeProviderImpl.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class NationalCodeItemProviderImpl : NationalCodeItemProvider {

    override fun getLayoutId(): Int {
        return R.layout.account_item_national_code
    }

    override fun getNationalAreaTextViewId(): Int {
        return R.id.tv_area
    }

    override fun getNationalAreaCodeTextViewId(): Int {
        return R.id.tv_area_code
    }

    /**
     * The divider sits at the top of each row.
     */
    override fun getNationalAreaCodeTopLineId(): Int {
        return R.id.top_line
    }
}
