package cn.ralneza.jaltetro.android.client.feat.account.ui.manager

import android.app.Activity

/**
 * 账号 SDK 自己的页面
 */
object AccountActivityManger {
    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        if (!activities.contains(activity)) activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun finishAll() {
        ArrayList(activities).forEach { if (!it.isFinishing) it.finish() }
        activities.clear()
    }
}
