/*
 * Supplies the four bind phone page texts from the account_bind_* string resources. Each string is
 * read through the activity at call time, so it follows the current locale.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind

import android.app.Activity

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class ShowBindPageInBind(private val activity: Activity) : IBindPageText {

    override fun pageTitleText(): String {
        return activity.getString(R.string.account_bind_phone_title)
    }

    override fun pageDescText(): String {
        return activity.getString(R.string.account_bind_phone_desc)
    }

    override fun pageBtnText(): String {
        return activity.getString(R.string.account_bind_local_phone_text)
    }

    /**
     * The other-phone button text comes from account_bind_other_login_type_text.
     */
    override fun pageOtherPhoneBtnText(): String {
        return activity.getString(R.string.account_bind_other_login_type_text)
    }
}
