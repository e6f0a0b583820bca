/*
 * Declares the view ids a privacy dialog layout must supply besides its layout id: two buttons and
 * a content text view.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.privacy

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface PrivacyDialogProvider : UIProvider {
    val rightButtonTd:Int
    val leftButtonTd:Int
    val contentTextViewId:Int
}
