/*
 * Base dialog fragment with a full-screen theme that, by default, makes its window non-focusable
 * and plays a 200 ms scale-in from zero when the dialog starts. The view is made invisible in
 * onViewCreated and becomes visible only when the animation begins, so it never flashes at full
 * size first.
 */
package com.jaltetro.base.component.sherlock

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.jaltetro.base.component.R
import com.jaltetro.base.component.app.BaseDialogFragment

abstract class SherlockDialogFragment<V : ViewBinding> : BaseDialogFragment<V>() {

    private val animDuration = 200L

    override fun getTheme() = R.style.FullScreenDialogTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With FLAG_NOT_FOCUSABLE the dialog window takes no input focus, so it gets no key events
        // and cannot host a soft keyboard; subclasses can turn this off.
        if (enableSetNotFocusable()) {
            dialog?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
        }
        super.onViewCreated(view, savedInstanceState)
        if (enableShowAnim()) view.visibility = View.INVISIBLE
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again after each return from the background, so the scale-in replays then
        // too.
        if (enableShowAnim()) showAnim()
    }

    private fun showAnim() {
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f)
            )
            duration = animDuration
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    view?.visibility = View.VISIBLE
                }
            })
            if (isRunning) return
        }.start()
    }

    open fun enableSetNotFocusable() = true

    open fun enableShowAnim() = true
}
