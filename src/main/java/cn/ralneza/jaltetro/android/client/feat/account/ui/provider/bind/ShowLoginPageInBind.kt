/*
 * Supplies the same four IBindPageText strings as ShowBindPageInBind but from the
 * account_force_bind_* resources. One bind layout can therefore show either wording, depending on
 * which implementation it is given.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind

import android.app.Activity

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class ShowLoginPageInBind(private val activity: Activity) : IBindPageText {

    /**
     * Each call fetches the string again through getString; nothing is cached between calls.
     */
    override fun pageTitleText(): String {
        return activity.getString(R.string.account_force_bind_phone_title)
    }

    override fun pageDescText(): String {
        return activity.getString(R.string.account_force_bind_phone_desc)
    }

    override fun pageBtnText(): String {
        return activity.getString(R.string.account_force_bind_local_phone_text)
    }

    override fun pageOtherPhoneBtnText(): String {
        return activity.getString(R.string.account_force_bind_other_login_type_text)
    }


}
