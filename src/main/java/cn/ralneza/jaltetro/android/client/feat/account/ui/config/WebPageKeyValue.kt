package cn.ralneza.jaltetro.android.client.feat.account.ui.config

import java.io.Serializable

/**
 * 账号 H5 页面的 pageKey；为空时用 SDK 自带的原生页。
 */
open class WebPageKeyValue : Serializable {
    open fun changePhonePageValue(): String? = null
    open fun changeWeChatPageValue(): String? = null
    open fun accountLogoutValue(): String? = null
    open fun unbindPhonePageValue(): String? = null
    open fun unbindWeChatPageValue(): String? = null
    open fun unbindHwPageValue(): String? = null
}
