package com.jaltetro.globalclick

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Window
import com.jaltetro.globalclick.internal.ClickAdaptStrategy

/**
 * 每个 Activity 创建时把点击适配策略应用到它的窗口
 */
class ActivityLifecycleCallbacksImpl(private var clickAdaptStrategy: ClickAdaptStrategy) :
    Application.ActivityLifecycleCallbacks {

    fun setAutoAdaptStrategy(clickAdaptStrategy: ClickAdaptStrategy) {
        this.clickAdaptStrategy = clickAdaptStrategy
    }

    fun applyClickAdaptStrategy(window: Window) {
        clickAdaptStrategy.applyAdapt(window)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        applyClickAdaptStrategy(activity.window)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
