/*
 * A process-wide singleton that holds the global-click setup. init stores the application,
 * installs DefaultTouchStrategy and registers activity lifecycle callbacks that wrap the
 * click-adapt strategy in WrapperClickAdaptStrategy, so the adapt listener runs around it. The
 * setters return the instance so that calls can be chained. setAutoAdaptStrategy and
 * applyAutoAdaptStrategy depend on init having run; before that they log an error and do nothing.
 */
package com.jaltetro.globalclick

import android.app.Application
import android.view.Window
import com.jaltetro.globalclick.internal.ClickAdaptStrategy
import com.jaltetro.globalclick.internal.OnAdaptListener
import com.jaltetro.globalclick.internal.OnTouchStrategy
import com.jaltetro.globalclick.util.GLog

class GlobalClickConfig private constructor(){
    private var application: Application? = null

    private var activityLifecycleCallbacks: ActivityLifecycleCallbacksImpl? = null

    private var touchStrategy: OnTouchStrategy? = null

    var onAdaptListener: OnAdaptListener? = null
        private set

    fun getTouchStrategy(): OnTouchStrategy? = touchStrategy

    fun setTouchStrategy(touchStrategy: OnTouchStrategy?): GlobalClickConfig {
        this.touchStrategy = touchStrategy
        return this
    }

    fun setLog(log: Boolean): GlobalClickConfig {
        GLog.isDebug = log
        return this
    }

    fun init(application: Application, clickAdaptStrategy: ClickAdaptStrategy? = DefaultClickAdaptStrategy()): GlobalClickConfig {
        this.application = application
        // init replaces any touch strategy set earlier, so setTouchStrategy has to be called after
        // init to take effect.
        touchStrategy = DefaultTouchStrategy()
        // A null passed here still falls back to the default strategy. setAutoAdaptStrategy
        // instead wraps a null, which produces a wrapper that only calls the listener.
        ActivityLifecycleCallbacksImpl(WrapperClickAdaptStrategy(clickAdaptStrategy ?: DefaultClickAdaptStrategy()))
            .also {
                this.activityLifecycleCallbacks = it
                application.registerActivityLifecycleCallbacks(it)
            }
        return this
    }

    fun setAutoAdaptStrategy(clickAdaptStrategy: ClickAdaptStrategy?): GlobalClickConfig {
        if (activityLifecycleCallbacks == null) {
            GLog.e("setAutoAdaptStrategy >> GlobalClickConfig init() error !!! ")
            return this
        }
        activityLifecycleCallbacks?.setAutoAdaptStrategy(WrapperClickAdaptStrategy(clickAdaptStrategy))
        return this
    }

    fun applyAutoAdaptStrategy(window: Window) {
        if (activityLifecycleCallbacks == null) {
            GLog.e("applyAutoAdaptStrategy >> GlobalClickConfig init() error !!! ")
            return
        }
        activityLifecycleCallbacks?.applyClickAdaptStrategy(window)
    }

    companion object {

        @Volatile
        private var instance: GlobalClickConfig? = null

        @JvmStatic
        fun getInstance(): GlobalClickConfig {
            // The @Volatile field, checked again inside the lock, ensures that concurrent first
            // calls create only one instance.
            return instance ?: synchronized(this) {
                instance ?: GlobalClickConfig().also { instance = it }
            }
        }
    }

}
