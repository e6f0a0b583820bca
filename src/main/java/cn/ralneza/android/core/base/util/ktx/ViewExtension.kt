/*
 * Extensions that show or hide a view (optionally animated by a transition on its parent), pick a
 * dimension resource by screen orientation, and edit a view's layout params in place when they
 * have the expected type.
 */
package cn.ralneza.android.core.base.util.ktx

import android.content.Context
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup

import cn.ralneza.android.core.base.util.DevicesUtil

fun View.gone() {
    this.visibility = View.GONE
}


fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.visible(ts: Transition, duration: Long = 150) {
    ts.duration = duration
    ts.addTarget(this)
    // The transition must start before visibility changes so the change is captured and animated;
    // a view with no parent makes this cast throw.
    TransitionManager.beginDelayedTransition(this.parent as ViewGroup, ts)
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun Context?.getLandDp(landId: Int, defaultId: Int): Float {
    return if (this == null) {
        // A null context yields 0f instead of a dimension.
        0f
    } else {
        try {
            if (DevicesUtil.isDisplayLandscapeAndDevicesLandscape(this)) {
                resources.getDimension(landId)
            } else {
                resources.getDimension(defaultId)
            }
        } catch (e: Throwable) {
            // Any failure in the orientation check or the landscape lookup falls back to the
            // default dimension.
            resources.getDimension(defaultId)
        }
    }
}

inline fun <reified T : ViewGroup.LayoutParams> View.applyParams(params: T.() -> Unit) {
    val lp = layoutParams as? T
    // If the params are not a T, including null, the lambda never runs and the params are
    // reassigned unchanged.
    layoutParams =
        lp?.let {
            it.params()
            it
        } ?: layoutParams
}
