/*
 * Runs a looping squash-and-stretch on four PAG views, driven by a lifecycle owner. onCreate
 * builds an X and a Y scale animator per view, staggered 1.5 s apart in the order 1, 4, 2, 3, and
 * groups them in one AnimatorSet. onResume starts that set, onPause pauses it and onDestroy ends
 * and drops it. The set restarts itself when it ends, so each pass lasts 5.5 s (last delay of 4.5
 * s plus 1 s). onCreate must come first, since the set only exists after it.
 */
package com.brinovel.JoJoSherlock.feature.main.theme

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.brinovel.JoJoSherlock.R
import org.libpag.PAGView
import timber.log.Timber

class MainAnimator(private val view: View) : DefaultLifecycleObserver {

    /**
     * Null before onCreate and after onDestroy; the safe calls make the other callbacks do nothing
     * then.
     */
    private var animatorSet: AnimatorSet? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Timber.i("==>>  onCreate  动画执行准备工作")

        val pagV1 = view.findViewById<PAGView>(R.id.v_pag_1)
        val scaleX1 = scaleX(pagV1)
        val scaleY1 = scaleY(pagV1)
        // Height is known only after layout, so the pivot is set in a posted task to anchor
        // scaling at the bottom edge instead of the center.
        pagV1.post {
            pagV1?.pivotY = pagV1.height.toFloat()
        }

        val pagV4 = view.findViewById<PAGView>(R.id.v_pag_4)
        val scaleX4 = scaleX(pagV4).apply {
            startDelay = 1_500L
        }
        val scaleY4 = scaleY(pagV4).apply {
            startDelay = 1_500L
        }
        pagV4.post {
            pagV4?.pivotY = pagV4.height.toFloat()
        }

        val pagV2 = view.findViewById<PAGView>(R.id.v_pag_2)
        val scaleX2 = scaleX(pagV2).apply {
            startDelay = 3_000L
        }
        val scaleY2 = scaleY(pagV2).apply {
            startDelay = 3_000L
        }
        pagV2.post {
            pagV2?.pivotY = pagV2.height.toFloat()
        }

        val pagV3 = view.findViewById<PAGView>(R.id.v_pag_3)
        val scaleX3 = scaleX(pagV3).apply {
            startDelay = 4_500L
        }
        val scaleY3 = scaleY(pagV3).apply {
            startDelay = 4_500L
        }
        pagV3.post {
            pagV3?.pivotY = pagV3.height.toFloat()
        }

        animatorSet = AnimatorSet()
        animatorSet?.run {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }
                // Restarting here loops the set forever; this is why onDestroy removes listeners
                // before ending it.
                override fun onAnimationEnd(animation: Animator) {
                    // 无限重复！
                    animation.start()
                }
                override fun onAnimationCancel(animation: Animator) {
                }
                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            // All eight animators start together; the stagger comes only from each one's
            // startDelay.
            play(scaleX1).with(scaleY1)
            .with(scaleX4).with(scaleY4)
            .with(scaleX2).with(scaleY2)
            .with(scaleX3).with(scaleY3)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Timber.i("==>>  onResume  动画开始")
        // Posting defers the start until the background view's message queue runs it.
        view.findViewById<View>(R.id.iv_background)?.post {
            animatorSet?.start()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Timber.i("==>>  onPause  动画暂停")
        animatorSet?.pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Timber.i("==>>  onDestroy  动画销毁")
        // Listeners go first so that end(), which fires onAnimationEnd, does not restart the set.
        animatorSet?.removeAllListeners()
        animatorSet?.end()
        animatorSet = null
    }

    private fun scaleX(
        view: View
    ) : ObjectAnimator {
        // Eight keyframes over 1 s give seven segments of about 143 ms; X dips to 0.95 while Y
        // rises to 1.05, then the reverse, settling at 1.0.
        return ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.95f, 0.95f, 1.03f, 1.03f,  0.98f, 1.01f, 1.00f).apply {
            duration = 1_000L
        }
    }

    private fun scaleY(
        view: View
    ) : ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.05f, 1.05f, 0.97f, 0.97f, 1.02f, 0.99f, 1.00f).apply {
            duration = 1_000L
        }
    }
}
