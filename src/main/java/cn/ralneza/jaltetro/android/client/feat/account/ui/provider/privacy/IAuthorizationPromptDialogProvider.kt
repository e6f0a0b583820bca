/*
 * Declares the view ids an authorization prompt dialog layout must expose besides its layout id,
 * so that different layouts can be plugged in.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.privacy

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface IAuthorizationPromptDialogProvider:UIProvider {
    val titleId:Int
    val leftButtonId:Int
    val rightButtonId:Int
    val desTitleId:Int
    val desContentId:Int
}
