/*
 * Declares the view ids an unbind screen layout for hw must supply besides its layout id: a close
 * button, a text view for the hw name and an unbind button.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface UnbindHwProvider : UIProvider {
    val navCloseButtonId:Int
    val hwNameTextViewId:Int
    val unbindButtonId:Int
}
