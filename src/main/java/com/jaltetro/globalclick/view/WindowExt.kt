package com.jaltetro.globalclick.view

import android.view.ViewGroup
import android.view.Window

/** 窗口的 DecorView */
fun Window.getDView(): ViewGroup = decorView as ViewGroup
