/*
 * Declares the bind other phone screen ids: area code, phone and code inputs, code request button,
 * close button, contact-service view, title and description.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface BindOtherPhoneProvider : UIProvider {

    fun getNationalCodeTextViewId(): Int

    fun getPhoneEditTextId(): Int

    fun getVerifyCodeEditTextId(): Int

    fun getVerifyCodeButtonId(): Int

    fun getNavCloseButtonId(): Int

    fun getContactServiceViewId(): Int

    fun getTitleId(): Int

    fun getDescId(): Int
}
