/*
 * Shows centered custom toasts with an optional icon, and can keep toast views out of chosen
 * activities. Every public show function goes through showMessage, which inflates a layout from
 * the application context, fills in the text and icon, and hands the view to ToastUtils. For
 * suppression, excludeToastByLifecycleCallbacks fills a shared list of class names and registers a
 * lifecycle callback. When an activity on that list is created, a hierarchy listener on its decor
 * view removes any newly added child whose String tag starts with "TAG_TOAST".
 */
package com.jaltetro.base.component.utils

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.base.component.R
import timber.log.Timber

object Toast {

    /**
     * Holds fully qualified class names. It is cleared and refilled on each call, and every
     * registered callback reads this same list.
     */
    private val excludeActivityClasNameList = mutableListOf<String>()

    /**
     * Each call registers one more callback, but all of them read the shared list, so the latest
     * list decides. Activities created before the call are not touched.
     */
    fun excludeToastByLifecycleCallbacks(excludeActivityList: List<Class<*>>) {
        excludeActivityClasNameList.apply {
            clear()
            addAll(excludeActivityList.map { it.name })
        }
        ActivityUtils.addActivityLifecycleCallbacks(object : Utils.ActivityLifecycleCallbacks() {
            override fun onActivityCreated(activity: Activity) {
                super.onActivityCreated(activity)
                // The match is on the exact Class.name, so subclasses of an excluded activity are
                // not matched.
                if (excludeActivityClasNameList.contains(activity.javaClass.name)) {
                    removeToast(activity)
                }
            }
        })

    }

    private fun removeToast(activity: Activity) {
        val viewGroup = activity.window.decorView as? ViewGroup ?: return
        // This replaces any hierarchy listener already set on the decor view, and only its direct
        // children are checked.
        viewGroup.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                // A child with no tag, or a tag that is not a String, gives null and stays in
                // place.
                val removeViewTag = child?.tag as? String
                if (removeViewTag?.startsWith("TAG_TOAST") == true) {
                    (parent as? ViewGroup)?.removeView(child)
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {

            }
        })
    }

    /**
     * Toast.show("This is a normal message")
     * Toast.showError("This is an error message")
     * Toast.showSuccess("This is a success message")
     * Toast.showWarning("This is a warning message")
     * Toast.showLoading("This is a loading message")
     */
    fun show(msg: String) {
        showMessage(msg)
    }

    fun showError(msg: String) {
        showMessage(msg, R.drawable.public_toast_cancel)
    }

    fun showSuccess(msg: String) {
        showMessage(msg, R.drawable.public_toast_success)
    }

    fun showWarning(msg: String) {
        showMessage(msg, R.drawable.public_toast_error)
    }

    fun showLoading(msg: String) {
        showMessage(msg, R.drawable.public_toast_loading)
    }

    /**
     * A drawableId of null or 0 hides the icon. Plain show passes no drawableId, so it shows text
     * only.
     */
    private fun showMessage(message: String, drawableId: Int? = null) {
        val layout = getView(R.layout.public_toast_layout)
        val toastIcon: ImageView? = layout?.findViewById(R.id.toast_icon)
        val toastText: TextView? = layout?.findViewById(R.id.toast_text)
        toastText?.text = message
        if (drawableId != null && drawableId != 0) {
            toastIcon?.setImageResource(drawableId)
        } else {
            toastIcon?.visibility = View.GONE
        }
        layout?.setBackgroundResource(R.drawable.public_toast_bg)
        try {
            // If layout is null, the !! throws. That exception, like any failure inside
            // ToastUtils, is only logged, so no toast appears.
            ToastUtils.make().setGravity(Gravity.CENTER,-1,-1).show(layout!!)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun getView(layoutId: Int): View? {
        // Inflates with the application context instead of an activity. The null root means the
        // layout params of the root element are not applied.
        val inflater =
            Utils.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return inflater.inflate(layoutId, null)
    }

}
