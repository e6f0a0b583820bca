package com.brinovel.JoJoSherlock.feature.main

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.brinovel.JoJoSherlock.feature.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The app's start as the user goes through it (see Start.java): the launcher splash, the privacy
 * agreement that runs InitializeHelper.initialize(), the welcome screen's start button, home.
 */
object HomeTestEnv {

    /** The home screen's lifecycle, as the system drives it. */
    var homeController: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    /** Splash and the privacy agreement; returns once the initialization let the splash go on. */
    fun agree(): Activity {
        backend.BackendServer.start()
        // the app's debounced clicks compare with the time since boot, which a phone has long passed
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1))
        ShadowChoreographer.setPaused(true)
        // as on a phone: the app's files (config.db among them) on the mounted external storage
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        settle()
        // the consent is asked once; a later start of the same process finds it given
        ShadowDialog.getLatestDialog()?.let { dialog ->
            find(dialog.window!!.decorView) {
                it is TextView && (it.text.toString() == "同意" || it.text.toString() == "确定") && it.isClickable
            }!!.performClick()
        }
        settle(40) { shadowOf(app).peekNextStartedActivity() != null }
        return splash
    }

    /** The whole start: after the agreement, the welcome screen's start button opens home. */
    fun home(afterAgreement: () -> Unit = {}): MainActivity {
        agree()
        afterAgreement()
        val app = RuntimeEnvironment.getApplication()
        val welcomeIntent = shadowOf(app).nextStartedActivity
        val welcome = Robolectric.buildActivity(Class.forName(welcomeIntent.component!!.className)
            .asSubclass(Activity::class.java), welcomeIntent).setup().get()
        val entrance = welcome.findViewById<View>(
            app.resources.getIdentifier("ivb_sherlock_entrance", "id", app.packageName))
        val started = mutableListOf<Intent>()
        fun main() = started.find { it.component?.className == MainActivity::class.java.name }
        // with a cached deeplink the welcome screen goes on to home by itself
        settle(60) { started.addAll(startedActivities()); main() != null || entrance.visibility == View.VISIBLE }
        if (main() == null) {
            entrance.performClick()
            settle { started.addAll(startedActivities()); main() != null }
        }
        homeController = Robolectric.buildActivity(MainActivity::class.java, main()!!).setup()
        return homeController!!.get().also { settle() }
    }

    /** Taps [view] and, when it asks for a sign-in, signs in with the one-key login as [mobile]. */
    fun signIn(mobile: String, view: View) {
        System.setProperty("stubs.aliyun.onekey.token", "onekey-$mobile")
        backend.BackendServer.registerOneKeyToken("onekey-$mobile", mobile)
        view.performClick()
        val login = com.jaltetro.support.account.login.AccountHelper::isUserLogin
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (login()) break
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let {
                Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup()
            }
            Thread.sleep(50)
        }
        settle(20)
    }

    /** Moves the clock as a device would, with time for the IO threads. */
    fun settle(rounds: Int = 10, until: () -> Boolean = { false }) {
        for (i in 0 until rounds) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (until()) return
            Thread.sleep(100)
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    /** A view of the home activity's own layout (the home fragment's layout repeats some ids). */
    fun own(main: MainActivity, id: Int): View {
        val root = main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        return (0 until root.childCount).map { root.getChildAt(it) }.first { it.id == id }
    }

    fun startedActivities(): List<Intent> {
        val out = mutableListOf<Intent>()
        while (true) out.add(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return out)
    }

    /** The dialog fragments now shown over [activity], its own and its fragments' children. */
    fun dialogs(activity: FragmentActivity): List<DialogFragment> {
        fun of(fm: androidx.fragment.app.FragmentManager): List<DialogFragment> =
            fm.fragments.flatMap { (if (it is DialogFragment && it.isAdded) listOf(it) else emptyList()) + of(it.childFragmentManager) }
        return of(activity.supportFragmentManager)
    }

    fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The parent verification: drag the anchor once round the ring, clockwise from the top. */
    fun drawCircle(root: View) {
        val compose = HomeTestEnv.find(root) { it is androidx.compose.ui.platform.ComposeView }!!
        val cx = compose.width / 2f
        val cy = compose.height / 2f
        val r = 80 * compose.resources.displayMetrics.density
        val t0 = android.os.SystemClock.uptimeMillis()
        fun at(action: Int, i: Int) {
            val a = 2 * Math.PI * i / 40
            val e = android.view.MotionEvent.obtain(t0, android.os.SystemClock.uptimeMillis(), action, (cx + r * Math.sin(a)).toFloat(), (cy - r * Math.cos(a)).toFloat(), 0)
            compose.dispatchTouchEvent(e)
            e.recycle()
            settle(1)
        }
        at(android.view.MotionEvent.ACTION_DOWN, 0)
        for (i in 1..41) at(android.view.MotionEvent.ACTION_MOVE, i)
        at(android.view.MotionEvent.ACTION_UP, 41)
    }
}
