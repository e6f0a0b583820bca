package cn.ralneza.jaltetro.android.client.feat.account.ui.config

import android.content.Context

/**
 * 协议链接的跳转，返回 true 表示接入方已处理。
 */
interface ProtocolJumpConfig {
    fun onProtocolClick(context: Context, title: String, url: String): Boolean
}
