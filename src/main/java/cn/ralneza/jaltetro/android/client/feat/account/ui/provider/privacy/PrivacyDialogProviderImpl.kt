/*
 * Binds the privacy dialog contract to the account_dialog_privacy layout by returning fixed R ids.
 * Its button and content ids are the same btn_right, btn_left and tv_desc ids that the
 * authorization prompt provider returns.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.privacy

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class PrivacyDialogProviderImpl:PrivacyDialogProvider {
    override val rightButtonTd: Int
        get() = R.id.btn_right
    override val leftButtonTd: Int
        get() = R.id.btn_left
    override val contentTextViewId: Int
        get() = R.id.tv_desc
    override fun getLayoutId(): Int = R.layout.account_dialog_privacy
}
