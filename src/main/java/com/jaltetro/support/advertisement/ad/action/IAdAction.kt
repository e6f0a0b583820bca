package com.jaltetro.support.advertisement.ad.action

/**
 * 广告的点击与跳转动作
 */
interface IAdAction {
    fun onAdClick(callback: (() -> Unit)? = null)

    /** callback 收到广告 id，返回 true 表示已处理 */
    fun onAdAction(callback: ((String) -> Boolean)? = null)
}
