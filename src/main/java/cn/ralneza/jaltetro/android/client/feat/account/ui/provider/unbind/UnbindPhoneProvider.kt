/*
 * Declares the view ids a phone unbind screen must supply: close button, description text, code
 * input, code request button, unbind button and a view for when no code was received.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.unbind

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface UnbindPhoneProvider : UIProvider {
    val navCloseButtonId:Int
    val descTextViewId:Int
    val verifyCodeEditTextId:Int
    val verifyCodeButtonId:Int
    val unbindButtonId:Int
    val receiveCodeFailedViewId:Int
}
