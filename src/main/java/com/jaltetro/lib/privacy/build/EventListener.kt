package com.jaltetro.lib.privacy.build

/**
 * 隐私弹窗的界面事件
 */
interface EventListener {
    fun onAgreeClick()
    fun onDisagreeClick()
    fun onProviderAgreementShow()
    fun onProviderAgreementDismiss()
}
