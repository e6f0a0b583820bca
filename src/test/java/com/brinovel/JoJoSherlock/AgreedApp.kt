package com.brinovel.JoJoSherlock

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brinovel.JoJoSherlock.feature.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The app as the user starts it: the launcher splash, the privacy terms agreed, the main-process initialization run. */
object AgreedApp {

    fun start() {
        backend.BackendServer.start()
        ShadowChoreographer.setPaused(true)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        settle()
        val dialog = ShadowDialog.getLatestDialog()!!
        check(agree(dialog.window!!.decorView)) { "no agree button" }
        settle()
        // what the splash started on its way on is of no interest to the caller
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
    }

    fun settle(rounds: Int = 10) {
        repeat(rounds) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    /** The next activity the app started, waiting for it a while. */
    fun nextStarted(): Intent? {
        repeat(60) {
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            settle(1)
        }
        return null
    }

    fun <T : Activity> build(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun agree(view: View): Boolean = when {
        view is TextView && (view.text.toString() == "同意" || view.text.toString() == "确定") && view.isClickable -> view.performClick()
        view is ViewGroup -> (0 until view.childCount).any { agree(view.getChildAt(it)) }
        else -> false
    }
}
