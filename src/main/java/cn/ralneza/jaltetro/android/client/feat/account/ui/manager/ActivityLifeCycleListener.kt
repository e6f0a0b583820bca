package cn.ralneza.jaltetro.android.client.feat.account.ui.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * 跟踪应用内的 Activity：栈顶页面、是否真正 resume、全部关闭。
 */
object ActivityLifeCycleListener : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<WeakReference<Activity>>()
    private var resumed: WeakReference<Activity>? = null
    private var app: Application? = null

    fun init(app: Application) {
        if (this.app === app) return
        this.app?.unregisterActivityLifecycleCallbacks(this)
        this.app = app
        app.registerActivityLifecycleCallbacks(this)
    }

    val topActivity: Activity?
        get() = activities.lastOrNull { it.get()?.isFinishing == false }?.get()

    /**
     * 页面处于前台（已 resume 且是栈顶）
     */
    fun realResume(activity: Activity): Boolean = resumed?.get() === activity && topActivity === activity

    fun finishAll() {
        activities.mapNotNull { it.get() }.forEach { it.finish() }
        activities.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(WeakReference(activity))
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumed?.get() === activity) resumed = null
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
    }
}
