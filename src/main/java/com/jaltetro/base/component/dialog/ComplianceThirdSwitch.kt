/*
 * Keeps one shared, mutable list of enabled switch keys, and each flag getter checks that list
 * again on every read, so changes to it take effect at once.
 */
package com.jaltetro.base.component.dialog

/**
 * 第三方跳转弹窗开关配置
 */
private const val KEY_SWITCH_WECHAT_PAY = "wechatPay"
private const val KEY_SWITCH_OPEN_MINI = "openMini"
private const val KEY_SCHEME_URI_JUMP = "schemeUriJump"

/**
 * An empty list turns every prompt off.
 */
object ComplianceThirdSwitch {

    // 第三方应用开关
    val functionSwitchList = mutableListOf<String>()

    /**
     * 微信支付弹窗开关
     */
    val wechatPayNotifySwitch
        get() = functionSwitchList.contains(KEY_SWITCH_WECHAT_PAY)

    /**
     * 开启小程序弹窗开关
     */
    val openMiniNotifySwitch
        get() = functionSwitchList.contains(KEY_SWITCH_OPEN_MINI)

    /**
     * shemeUri跳转弹窗
     */
    val schemeUriJumpSwitch
        get() = functionSwitchList.contains(KEY_SCHEME_URI_JUMP)

}
