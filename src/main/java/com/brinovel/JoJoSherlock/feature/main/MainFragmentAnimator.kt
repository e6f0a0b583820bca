/*
 * Pulses the alpha of the two phase buttons for as long as the lifecycle owner is resumed.
 * onCreate builds one AnimatorSet that runs both infinite animators together. onResume starts it,
 * onPause pauses it, and onDestroy ends it and clears the field. Every later call uses a safe
 * call, so it does nothing while the set is null.
 */
package com.brinovel.JoJoSherlock.feature.main

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.brinovel.JoJoSherlock.databinding.FragmentMainBinding

import timber.log.Timber

class MainFragmentAnimator(private val viewBinding: FragmentMainBinding) :
    DefaultLifecycleObserver {
    private var animatorSet: AnimatorSet? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        fun createAlphaAnimator(target: View) =
            ObjectAnimator.ofFloat(target, "alpha", 0.4f, 0.9f, 0.4f).apply {
                duration = 3000
                repeatCount = ObjectAnimator.INFINITE
            }

        val leftAnimator = createAlphaAnimator(viewBinding.btPhaseLeft)
        val rightAnimator = createAlphaAnimator(viewBinding.btPhaseRight)

        animatorSet = AnimatorSet().apply {
            play(leftAnimator).with(rightAnimator)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        animatorSet?.start()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        animatorSet?.pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Timber.i("==>>  onDestroy  动画销毁")
        animatorSet?.apply {
            removeAllListeners()
            end()
        }
        // Nulling the field lets go of the animators, which reference the binding's views, and
        // turns any later pause or resume into a no-op.
        animatorSet = null
    }
}
