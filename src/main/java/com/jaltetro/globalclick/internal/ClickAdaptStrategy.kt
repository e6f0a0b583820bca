/*
 * Contract for adjusting a Window so click interception works on it.
 */
package com.jaltetro.globalclick.internal

import android.view.Window

/**
 * 点击适配拦截策略，适配不同FLAGS的Activity。
 */
interface ClickAdaptStrategy{
    fun applyAdapt(window: Window)
}
