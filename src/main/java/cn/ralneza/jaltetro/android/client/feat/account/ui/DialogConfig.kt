/*
 * Holds replaceable global dialog hooks: the authorization prompt provider, with a default
 * implementation, and an optional loading-dialog callback that stays null until set.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.privacy.AuthorizationPromptDialogProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.privacy.IAuthorizationPromptDialogProvider

object DialogConfig {

    // 授权弹框
    var accountAuthorPromptDialogProvider: IAuthorizationPromptDialogProvider = AuthorizationPromptDialogProviderImpl()
    
    // 加载弹框
    var loadingDialog: ((Boolean) -> Unit)? = null
}
