/*
 * Declares view ids for the bind phone screen, which offers binding either the local number, shown
 * with its service provider, or another number, and carries a privacy agreement checkbox and text.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface BindPhoneProvider : UIProvider {

    fun getNavCloseButtonId(): Int

    fun getTitleViewId(): Int

    fun getDescViewId(): Int

    fun getBindLocalPhoneButtonId(): Int

    fun getPhoneTextViewId(): Int

    fun getServiceProviderTextViewId(): Int

    fun getContactServiceViewId(): Int

    fun getBindOtherPhoneButtonId(): Int

    fun getPrivacyAgreementCheckBoxId(): Int

    fun getPrivacyAgreementTextId(): Int

    /**
     * The icon has its own id, apart from the other-phone button, so the two views can be reached
     * separately.
     */
    fun getBindOtherPhoneButtonIconId(): Int
}
