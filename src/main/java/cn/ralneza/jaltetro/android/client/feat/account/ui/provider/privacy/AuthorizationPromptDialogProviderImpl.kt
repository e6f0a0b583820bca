/*
 * Supplies the authorization prompt dialog's layout and the ids of its title, two buttons and
 * description views, each getter returning a fixed resource id from this module's R class.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.privacy

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class AuthorizationPromptDialogProviderImpl:IAuthorizationPromptDialogProvider {
    override val titleId: Int
        get() = R.id.tv_title
    override val leftButtonId: Int
        get() = R.id.btn_left
    override val rightButtonId: Int
        get() = R.id.btn_right
    override val desTitleId: Int
        get() = R.id.tv_desc_title
    override val desContentId: Int
        get() = R.id.tv_desc
    override fun getLayoutId(): Int = R.layout.account_dialog_authorization
}
