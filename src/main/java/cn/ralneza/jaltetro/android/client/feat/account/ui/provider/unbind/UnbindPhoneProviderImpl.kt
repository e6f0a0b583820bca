/*
 * Binds the phone unbind contract to the account_activity_phone_unbind layout, with one fixed R id
 * per view. Renaming a view in that layout means changing the matching getter here.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class UnbindPhoneProviderImpl : UnbindPhoneProvider {
    override fun getLayoutId(): Int = R.layout.account_activity_phone_unbind
    /**
     * The close button uses iv_black, the same id the web view provider returns for its close
     * button.
     */
    override val navCloseButtonId: Int
        get() = R.id.iv_black
    override val descTextViewId: Int
        get() = R.id.tv_notice
    override val verifyCodeEditTextId: Int
        get() = R.id.et_verification_code
    override val verifyCodeButtonId: Int
        get() = R.id.btn_get_code
    override val unbindButtonId: Int
        get() = R.id.btn_unbind_phone
    override val receiveCodeFailedViewId: Int
        get() = R.id.tv_receive_code_failed
}
