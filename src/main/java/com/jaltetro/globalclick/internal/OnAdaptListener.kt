/*
 * Listener with one hook before and one after adapting a Window.
 */
package com.jaltetro.globalclick.internal

import android.view.Window

interface OnAdaptListener {
    fun onAdaptBefore(window: Window)
    fun onAdaptAfter(window: Window)
}
