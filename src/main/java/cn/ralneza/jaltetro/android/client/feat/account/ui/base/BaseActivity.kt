/*
 * Base for the account screens: onCreate registers the page with ResultNotify and the activity
 * manager, applies the configured theme and an edge-to-edge window, optionally starts page
 * tracking, then inflates the UI provider's layout, calls initView and sets the orientation.
 * Subclasses supply the page name, provider, views and tracking choice, and steer behaviour
 * through the open hooks. A back press either reports a cancel result through ResultNotify or, for
 * a page that may not close itself, finishes every activity and ends the process. An orientation
 * change rebuilds the layout and runs initView again.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.base

import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout

import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.AccountActivityManger
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.IPageLife
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.screen.ScreenOrientationUtils
import cn.ralneza.jaltetro.android.client.feat.account.util.ProgressUtils

abstract class BaseActivity<UI : UIProvider> : AppCompatActivity(), IPageLife {

    /**
     * Stays null unless needPageSensor returned true in onCreate; only subclasses may replace it.
     */
    var pageSensor: PageSensor? = null
        protected set

    /**
     * Assigned in onCreate before the layout is set, and reused by onConfigurationChanged.
     */
    lateinit var uiProvider: UI

    abstract fun getPageName(): String

    /**
     * 构建页面信息
     */
    abstract fun createUIProvider(): UI

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun needPageSensor(): Boolean

    /**
     * Besides registering with ResultNotify in onCreate, this decides whether back presses go
     * through ResultNotify at all.
     */
    open fun addPage2ResultNotify(): Boolean = true

    /**
     * A non-null value is applied directly, and suitOrientation is then not consulted.
     */
    open fun getOrientation(): Int? = null

    open fun addToAccountActivityManger(): Boolean = true

    /**
     * Only read when ResultNotify says the page cannot quit by itself; returning false there ends
     * the whole process on back.
     */
    open fun openBackFinish(): Boolean = true

    protected open fun suitOrientation():Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        AccountLogger.i(":创建控制器", this::class.java.simpleName)
        if (addPage2ResultNotify()) {
            ResultNotify.getInstance().pageCreate(this)
        }
        if (addToAccountActivityManger()) {
            AccountActivityManger.addActivity(this)
        }
        val config = AccountManager.me.accountUiConfig
        // A style of -1 in the config selects the SDK's default theme.
        val needTheme = if (config.style == -1) {
            R.style.Theme_AccountSDK
        } else {
            config.style
        }
        // Theme and window flags are applied before super.onCreate and setContentView, so the
        // inflated views pick up the chosen theme.
        setTheme(needTheme)
        applyTheme(this)
        super.onCreate(savedInstanceState)
        if (needPageSensor()) {
            pageSensor = PageSensor(getPageName(), AccountManager.me.sensorCallback)
        }
        pageSensor?.appViewScreen()
        uiProvider = createUIProvider()
        setContentView(uiProvider.getLayoutId())
        initView(savedInstanceState)
        val orientation = getOrientation()
        if (orientation != null) {
            requestedOrientation = orientation
        } else if (suitOrientation()){
            //自适应屏幕横屏和竖屏
            ScreenOrientationUtils.initOrientation(this)
        }
    }

    /**
     * On API 26+ it asks for a white navigation bar with dark icons, on API 28+ lets content
     * extend into the short-edge display cutout, then turns fitsSystemWindows off on the content
     * view so the layout draws behind the bars.
     */
    private fun applyTheme(activity: AppCompatActivity, hideStatusBarBackground: Boolean = true) {
        withWindow(activity, hideStatusBarBackground)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (isLightNavigationBar) {
                activity.window.navigationBarColor = Color.WHITE
                activity.window.decorView.systemUiVisibility =
                    activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                activity.window.decorView.systemUiVisibility =
                    activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
        }
        val view = activity.window.findViewById<View>(android.R.id.content)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val params = activity.window.attributes
            params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            activity.window.attributes = params
        }
        setFitsSystemWindows(view, false)
    }

    /**
     * Builds the new flags from the current systemUiVisibility so other flags survive; by default
     * the status bar becomes transparent and LAYOUT_FULLSCREEN lets content draw beneath it.
     */
    private fun withWindow(activity: AppCompatActivity, hideStatusBarBackground: Boolean) {
        val window = activity.window
        var decorFitsSystemWindows =
            window.decorView.systemUiVisibility
        decorFitsSystemWindows = if (isLightStatusBar) {
            decorFitsSystemWindows or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorFitsSystemWindows and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }

        if (hideStatusBarBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        window.decorView.systemUiVisibility =
            decorFitsSystemWindows or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * Both getters return true, so dark status and navigation bar icons are requested.
     */
    protected val isLightStatusBar: Boolean
        get() = true

    protected val isLightNavigationBar: Boolean
        get() = true

    /**
     * A DrawerLayout itself is passed over and the call goes to its first child; other view groups
     * also get clipToPadding.
     */
    private fun setFitsSystemWindows(view: View?, applySystemFits: Boolean) {
        if (view == null) {
            return
        }
        if (view is ViewGroup) {
            if (view is DrawerLayout) {
                setFitsSystemWindows(
                    view.getChildAt(0),
                    applySystemFits
                )
            } else {
                view.fitsSystemWindows = applySystemFits
                view.clipToPadding = true
            }
        } else {
            view.fitsSystemWindows = applySystemFits
        }
    }

    override fun onDestroy() {
        AccountLogger.i(":销毁控制器", this::class.java.simpleName)
        super.onDestroy()
        ResultNotify.getInstance().checkPageRemove(this)
        AccountActivityManger.removeActivity(this)
    }

    /**
     * Masks indices 3 to 5 only where they exist: "13812345678" becomes "138***45678", and "1234"
     * becomes "123*".
     */
    protected fun String.phoneShadow(): String {
        val cs = this.toCharArray()
        for (i in 3..5) if (i < cs.size) cs[i] = '*'
        return String(cs)
    }

    override fun onBackPressed() {
        if (!addPage2ResultNotify()) {
            super.onBackPressed()
        } else {
            // When ResultNotify reports the page cannot quit by itself and openBackFinish is
            // false, back finishes every activity and kills the process; otherwise it records a
            // close click and sends a cancel result, without calling super.onBackPressed.
            if (!ResultNotify.getInstance().canQuiteBySelf(this) && !openBackFinish()) {
                ActivityLifeCycleListener.finishAll()
                ProgressUtils.killProgress()
                AccountLogger.i(":杀掉进程", "")
            } else {
                pageSensor?.elementClick("关闭")
                tryNotifyCancel()
            }
        }
    }

    private fun tryNotifyCancel() {
        ResultNotify.getInstance().pageDestroy(this, createCancelAccountResultCode())
    }

    /**
     * Default result sent on back: the current flow with Cancel status and no credential or
     * operation type; subclasses may override it.
     */
    open fun createCancelAccountResultCode(): AccountResultCode {
        return AccountResultCode(
            AccountManager.me.currentMyFlow, CredentialType.NoOne,
            OperateType.NoOne, Status.Cancel
        )
    }

    override fun pageLifeDestroy() {
        finish()
    }

    /**
     * Starts at -1, which matches no Configuration orientation value, so the first change always
     * rebuilds.
     */
    private var oldOrientation = -1

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (oldOrientation != newConfig.orientation) {
            oldOrientation = newConfig.orientation
            // Re-inflates the layout for the new orientation, asks for insets again so the
            // edge-to-edge padding is recomputed, and reruns initView with null since no saved
            // state applies.
            setContentView(uiProvider.getLayoutId())
            window.findViewById<View>(android.R.id.content)?.requestApplyInsets()
            initView(null)
        }
    }
}
