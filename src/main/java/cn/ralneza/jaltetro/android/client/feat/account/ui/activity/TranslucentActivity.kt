/*
 * Provides a blank, transparent activity used as a host for code that needs an activity and as a
 * catcher for protocol-link clicks. startActivity(context, exec) stores a lifecycle observer in a
 * static slot and launches the activity, and the new instance attaches that observer in onCreate
 * so exec runs as it is created. Only one slot exists, so launching twice before the first
 * onCreate keeps only the later observer. When the intent carries AccountManager's intercept
 * action, onCreate opens the protocol page and finishes itself.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import cn.ralneza.jaltetro.android.client.feat.account.onekey.OneKeyConstant
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview.WebViewActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.lifecycle.BasicLifecycleObserver
import cn.ralneza.jaltetro.android.client.feat.account.ui.lifecycle.ILifecycleListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.TranslucentUiProvider

class TranslucentActivity : BaseActivity<TranslucentUiProvider>() {

    companion object {
        private const val tag = "TranslucentActivity"

        private var lifecycleObserver: LifecycleObserver? = null

        /**
         * 控制生命周期
         * @param context Application 需要开启新任务栈
         */
        private fun startActivity(context: Context, lifecycle: LifecycleObserver) {
            lifecycleObserver = lifecycle

            Intent(context, TranslucentActivity::class.java).apply {
                // An Application context has no task of its own, so starting an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                if (context is Application) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }.also {
                context.startActivity(it)
            }
        }

        fun startActivity(context: Context, exec: () -> Unit) {
            startActivity(context, BasicLifecycleObserver(object : ILifecycleListener {
                override fun onCreate(owner: LifecycleOwner) {
                    exec()
                }
            }))

        }

        fun closeTranslucentActivity() {
            // Only the activity on top is checked; if it is not a TranslucentActivity, nothing is
            // closed.
            val topActivity = ActivityLifeCycleListener.topActivity
            if (topActivity is TranslucentActivity) {
                topActivity.finish()
            }
        }

        fun closeTranslucentActivity(activity: Activity) {
            if (activity is TranslucentActivity) {
                activity.finish()
            }
        }

    }

    /**
     * 在事件中处理自己的网页跳转
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (AccountManager.me.oneKeyInterceptJumpAction() == intent.action) {
            // Missing extras become empty strings rather than null.
            val webTitle = intent.getStringExtra(OneKeyConstant.PROTOCOL_WEB_VIEW_NAME) ?: ""
            val webUrl = intent.getStringExtra(OneKeyConstant.PROTOCOL_WEB_VIEW_URL) ?: ""
            try {
                // If the configured handler returns false, the built-in web view opens the URL. If
                // no privacyJumpConfig is set, no page is opened, and if the handler throws, the
                // exception is printed and the web view opens instead.
                AccountManager.me.accountUiConfig.privacyJumpConfig?.let { config ->
                    if (!config.onProtocolClick(this, webTitle, webUrl)) {
                        WebViewActivity.startWebViewWithUrl(this, webTitle, webUrl)
                    }
                }
            } catch (e:Exception) {
                handleException(e)
                WebViewActivity.startWebViewWithUrl(this, webTitle, webUrl)
            }
            // finish only marks the activity as finishing; the rest of onCreate still runs.
            finish()
        }
        // The observer is attached before super.onCreate, while the lifecycle has not yet reached
        // the created state.
        lifecycleObserver?.apply(lifecycle::addObserver)
        lifecycleObserver = null //每一次 onCreate 都会调用
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_AccountSDK_Activity_Translucent)
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        window.decorView.setOnClickListener {  }

        setContentView(View(this).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            setOnClickListener {  }
        })
    }

    private fun handleException(e: Exception) {
        e.printStackTrace()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleObserver = null
    }

    override fun createUIProvider(): TranslucentUiProvider {
        return TranslucentUiProvider()
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun needPageSensor(): Boolean {
        return false
    }

    override fun addPage2ResultNotify(): Boolean {
        return false
    }

    override fun getPageName(): String {
        return ""
    }

}
