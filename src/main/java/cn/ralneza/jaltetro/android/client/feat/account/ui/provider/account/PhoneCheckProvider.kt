/*
 * Declares the phone check screen ids: code input, code request button, prompt text and a view
 * shown when no code arrives.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

interface PhoneCheckProvider : UIProvider {

    fun getNavCloseButtonId(): Int

    fun getVerifyCodeEditTextId(): Int

    fun getVerifyCodeButtonId(): Int

    fun getPromptCopyTextViewId(): Int

    fun getReceiveCodeFailedViewId(): Int

}
