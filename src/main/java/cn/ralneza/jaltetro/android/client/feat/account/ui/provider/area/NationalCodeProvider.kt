/*
 * Declares the area code list screen's close button and list view ids.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface NationalCodeProvider : UIProvider {
    fun getNavCloseButtonId(): Int

    fun getRecyclerViewId(): Int
}
