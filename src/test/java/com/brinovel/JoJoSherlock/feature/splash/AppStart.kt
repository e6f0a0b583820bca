package com.brinovel.JoJoSherlock.feature.splash

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The app's start as the user goes through it (as Start.java does): splash, privacy agreement. */
object AppStart {

    /** Whether this JVM (one app process) already agreed; the agreement runs InitializeHelper once a process. */
    private var agreed = false

    /** Opens the launcher splash and taps "agree" on the privacy dialog; returns the splash. */
    fun agreeAtSplash(): Activity {
        phone()
        BackendServer.start()
        ShadowChoreographer.setPaused(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        settle(2)
        val dialog = ShadowDialog.getLatestDialog()
        val root = checkNotNull(dialog).window!!.decorView
        tap(root, if (findText(root) { it == "同意" } != null) "同意" else "确定")
        agreed = true
        return splash
    }

    /** As on a phone: the app's files on the external storage, mounted. */
    private fun phone() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
    }

    /** Agrees once a process, so that the app's initialization has run. */
    fun initialized() {
        phone()
        // a phone has been up a while: the app's buttons ignore taps within a moment of the boot
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1))
        if (!agreed) {
            agreeAtSplash()
            settle()
            while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        }
        BackendServer.start()
        ShadowChoreographer.setPaused(true)
    }

    /** Signs in with the one-key login through the app's account SDK (its join included). */
    fun signIn(mobile: String) {
        System.setProperty("stubs.aliyun.onekey.token", "onekey-$mobile")
        BackendServer.registerOneKeyToken("onekey-$mobile", mobile)
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        com.jaltetro.support.account.login.AccountHelper.launchLogin(host)
        repeat(2) {
            settleUntil { shadowOf(host).peekNextStartedActivity() != null }
            val next = shadowOf(host).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
        }
        settleUntil { com.jaltetro.support.account.user.UserHelper.getOldSherlockToken() != null }
    }

    /** Moves the clock and lets the IO threads answer, [rounds] times 100 ms. */
    fun settle(rounds: Int = 20) {
        repeat(rounds) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    /** Settles until [done] holds (or fails after about [rounds] steps). */
    fun settleUntil(rounds: Int = 150, done: () -> Boolean) {
        repeat(rounds) {
            if (done()) return
            settle(1)
        }
        check(done()) { "timed out" }
    }

    /** The next activity the app started, or null. */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Taps the text [text] in [root] (or the clickable view holding it). */
    fun tap(root: View, text: String) {
        var v: View? = findText(root, clickable = true) { it == text } ?: checkNotNull(findText(root) { it == text }) { "no \"$text\"" }
        while (v != null && !v.isClickable) v = v.parent as? View
        checkNotNull(v) { "\"$text\" is not clickable" }.performClick()
    }

    fun findText(view: View, clickable: Boolean = false, match: (String) -> Boolean): View? {
        if (view is TextView && view.visibility == View.VISIBLE && (!clickable || view.isClickable) && match(view.text.toString())) return view
        if (view is ViewGroup) (0 until view.childCount).forEach { i -> findText(view.getChildAt(i), clickable, match)?.let { return it } }
        return null
    }
}
