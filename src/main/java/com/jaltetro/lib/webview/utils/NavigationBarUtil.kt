package com.jaltetro.lib.webview.utils

import android.view.View
import android.view.Window

object NavigationBarUtil {

    /** 隐藏虚拟导航栏（沉浸式） */
    fun hideNavigationBar(window: Window) {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }
}
