/*
 * Resolves the area code list screen to account_activity_national_code, while the row ids come
 * from NationalCodeItemProviderImpl.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class NationalCodeProviderImpl : NationalCodeProvider {

    override fun getLayoutId(): Int {
        return R.layout.account_activity_national_code
    }

    override fun getNavCloseButtonId(): Int {
        return R.id.iv_black
    }

    /**
     * The list view is rv_area_code.
     */
    override fun getRecyclerViewId(): Int {
        return R.id.rv_area_code
    }
}
