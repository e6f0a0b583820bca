/*
 * Lists the change phone screen ids: area code label, phone and code inputs, code request button
 * and confirm button.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface ChangePhoneProvider : UIProvider {
    fun getNavCloseButtonId(): Int

    fun getNationalCodeTextViewId(): Int

    fun getPhoneEditTextId(): Int

    fun getVerifyCodeEditTextId(): Int

    fun getVerifyCodeButtonId(): Int

    fun getConfirmChangeButtonId(): Int
}
