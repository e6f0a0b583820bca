package com.brinovel.JoJoSherlock.feature.main

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.brinovel.JoJoSherlock.feature.splash.SplashActivity
import com.jaltetro.support.game.aidl.IGameDataService
import com.jaltetro.support.game.aidl.service.GameDataService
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

    /** Whether this JVM (one app process) already agreed; the agreement runs InitializeHelper once a process. */
    private var agreed = false
    private var gameStarted = false

    private var storage: java.nio.file.Path? = null

    /**
     * As on a phone: the app's files (config.db among them) on the mounted external storage, at one place for the
     * process (the app keeps the paths it read).
     */
    fun mounted() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        storage = storage ?: android.os.Environment.getExternalStoragePublicDirectory(null).toPath()
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(storage)
    }

    /** A phone, up a while (the app's debounced clicks compare with the time since boot); the backend there; frames as the clock moves. */
    private fun phone() {
        mounted()
        backend.BackendServer.start()
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1))
        ShadowChoreographer.setPaused(true)
    }

    /** Splash and the privacy agreement; returns once the initialization let the splash go on. */
    fun agree(): Activity {
        phone()
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        settle()
        // the consent is asked once; a later start of the same process finds it given
        ShadowDialog.getLatestDialog()?.let { dialog ->
            findText(dialog.window!!.decorView, clickable = true) { it == "同意" || it == "确定" }!!.performClick()
        }
        agreed = true
        settle(40) { shadowOf(app).peekNextStartedActivity() != null }
        return splash
    }

    /** Agrees once a process, so that the app's initialization has run; what the splash started is dropped. */
    fun initialized() {
        phone()
        if (!agreed) {
            agree()
            settle(20)
            startedActivities()
        }
    }

    /** What SherlockApplication runs in the game process (its start once a process): the bridge handlers registered. */
    fun gameProcess() {
        mounted()
        backend.BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        com.blankj.utilcode.util.Utils.init(app)
        com.jaltetro.support.game.core.GameSherlockCache.init(app)
        if (!gameStarted) com.brinovel.JoJoSherlock.feature.initialize.InitializeHelper.instance.initializeSubProgress()
        gameStarted = true
    }

    /** The whole start: after the agreement, the welcome screen's start button opens home. */
    fun home(afterAgreement: () -> Unit = {}): MainActivity {
        agree()
        afterAgreement()
        val app = RuntimeEnvironment.getApplication()
        val welcome = build<Activity>(shadowOf(app).nextStartedActivity)
        val entrance = welcome.findViewById<View>(
            app.resources.getIdentifier("ivb_sherlock_entrance", "id", app.packageName))
        val started = mutableListOf<Intent>()
        fun main() = started.find { it.component?.className == MainActivity::class.java.name }
        // with a cached deeplink the welcome screen goes on to home by itself; else it shows the age test first, skipped
        settle(60) {
            started.addAll(startedActivities())
            ageTestSkip(welcome)?.performClick()
            main() != null || entrance.visibility == View.VISIBLE
        }
        if (main() == null) {
            entrance.performClick()
            settle { started.addAll(startedActivities()); main() != null }
        }
        homeController = Robolectric.buildActivity(MainActivity::class.java, main()!!).setup()
        return homeController!!.get().also { settle() }
    }

    /** The skip button of the age test (the config centre's age-division ad) while [activity] shows it. */
    fun ageTestSkip(activity: Activity): View? =
        (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("DistinguishAgeTestFragment")
            ?.takeIf { it.isAdded }?.view?.findViewById(com.brinovel.JoJoSherlock.R.id.tvSkip)

    /** A game covers home, then the game process reports its close, and home comes back. */
    fun gameClosesHomeResumes() {
        val controller = homeController!!
        controller.pause().stop()
        val binder = Robolectric.buildService(GameDataService::class.java).create().get().onBind(null)
        IGameDataService.Stub.asInterface(binder).onGameClose("Cocos")
        settle()
        controller.restart().start().resume()
    }

    /**
     * Signs in with the one-key login as [mobile] through the account SDK's screens (its join included), tapping the
     * login button of its authorization page: after a tap on [view] that asks for a sign-in, or, without one, from the
     * login the app launches.
     */
    fun signIn(mobile: String, view: View? = null) {
        System.setProperty("stubs.aliyun.onekey.token", "onekey-$mobile")
        backend.BackendServer.registerOneKeyToken("onekey-$mobile", mobile)
        if (view != null) view.performClick() else com.jaltetro.support.account.login.AccountHelper.launchLogin(
            Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get())
        val login = com.jaltetro.support.account.login.AccountHelper::isUserLogin
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (login()) break
            val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { build<Activity>(it) }
            if (page is com.mobile.auth.gatewayauth.LoginAuthActivity) com.jaltetro.support.account.login.AccountTestApp.tapLogin(page)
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

    /** Settles until [done] holds, or fails after about [rounds] steps. */
    fun settleUntil(rounds: Int = 150, done: () -> Boolean) {
        settle(rounds, done)
        check(done()) { "timed out" }
    }

    /** The next activity the app started, waiting up to [rounds] steps for it. */
    fun nextStarted(rounds: Int = 60): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        if (app.peekNextStartedActivity() == null) settle(rounds) { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    /** Creates the activity [intent] names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> build(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** A view of the home activity's own layout (the home fragment's layout repeats some ids). */
    fun own(main: MainActivity, id: Int): View {
        val root = main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        return (0 until root.childCount).map { root.getChildAt(it) }.first { it.id == id }
    }

    fun startedActivities(): List<Intent> {
        val out = mutableListOf<Intent>()
        while (true) out.add(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return out)
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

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

    fun findText(view: View, clickable: Boolean = false, match: (String) -> Boolean): View? =
        find(view) { it is TextView && it.visibility == View.VISIBLE && (!clickable || it.isClickable) && match(it.text.toString()) }

    /** Taps the text [text] in [root] (or the clickable view holding it). */
    fun tap(root: View, text: String) {
        var v: View? = findText(root, clickable = true) { it == text } ?: checkNotNull(findText(root) { it == text }) { "no \"$text\"" }
        while (v != null && !v.isClickable) v = v.parent as? View
        checkNotNull(v) { "\"$text\" is not clickable" }.performClick()
    }

    /** The parent verification: drag the anchor once round the ring, clockwise from the top. */
    fun drawCircle(root: View) {
        val compose = find(root) { it is androidx.compose.ui.platform.ComposeView }!!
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
