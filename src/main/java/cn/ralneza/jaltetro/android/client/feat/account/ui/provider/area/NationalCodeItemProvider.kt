/*
 * Declares view ids for one row of the area code list: area name, its code and a top divider line.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface NationalCodeItemProvider : UIProvider {
    fun getNationalAreaTextViewId(): Int

    fun getNationalAreaCodeTextViewId(): Int

    fun getNationalAreaCodeTopLineId(): Int
}
