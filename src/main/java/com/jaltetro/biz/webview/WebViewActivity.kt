/*
 * Opens a web page in its own Activity. launch packs the page options into one Bundle stored under
 * EXTRA_ARGS, and onCreate reads that Bundle back, builds a WebViewContainer that fills the
 * window, applies AndroidBug5497Workaround and makes the container's dismiss callback finish the
 * Activity.
 */
package com.jaltetro.biz.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.jaltetro.biz.webview.bug.AndroidBug5497Workaround

open class WebViewActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it before then throws.
     */
    protected lateinit var mWebViewContainer: WebViewContainer

    companion object {
        const val EXTRA_ARGS = "arguments"

        fun launch(
            context: Context,
            url: String,
            title: String? = null,
            objectId: String? = null,
            showNavigationBar: Boolean? = null,
            isFullScreen: Boolean = true,
            interceptorEnable: Boolean = true,
        ) {
            val bundle = Bundle().apply {
                putString("url", url)
                // Null optional values are left out of the Bundle instead of being stored, so the
                // reader can tell "not given" apart from a value.
                title?.let { putString("title", it) }
                objectId?.let { putString("objectId", it) }
                showNavigationBar?.let { putBoolean("showNavigationBar", it) }
                putBoolean("isFullScreen", isFullScreen)
                putBoolean("interceptorEnable", interceptorEnable)
            }
            // Always targets WebViewActivity itself, even when a subclass calls launch.
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_ARGS, bundle)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null if the Activity was started without that extra, and the null is passed to
        // the container unchanged.
        val bundle = intent.getBundleExtra(EXTRA_ARGS)
        mWebViewContainer = WebViewContainer(this, arguments = bundle)
        mWebViewContainer.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContentView(mWebViewContainer)

        AndroidBug5497Workaround.assistActivity(this)
        initListener()
    }

    private fun initListener() {
        // 关闭
        mWebViewContainer.setDismissListener {
            finish()
            true
        }
    }
}
