package com.jaltetro.lib.privacy.build

import android.content.Context
import android.view.View

/**
 * 协议链接点击与弹窗视图创建
 */
interface AgreementEventListener {
    fun onUrlJumpClick(context: Context, text: String, url: String)

    fun onViewCreate(view: View) {}
}
