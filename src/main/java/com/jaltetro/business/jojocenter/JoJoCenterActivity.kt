/*
 * Shows a screen with a vertical list filled from JoJoCenterViewModel data, and records a
 * screen-view statistic on creation and on every new intent. Data loads once at start when no user
 * is logged in, and again each time the login state flow reports a successful login. While a load
 * runs, a loading indicator shows. On failure, a dialog offers retry, which reloads, or close,
 * which hides the loading indicator and empties the list.
 */
package com.jaltetro.business.jojocenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.networkerror.NetErrorDialog
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.jojocenter.databinding.ActivityJojoCenterBinding
import com.jaltetro.business.jojocenter.recycler.JoJoCenterAdapter
import com.jaltetro.support.account.login.AccountHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject

class JoJoCenterActivity : SherlockActivity<ActivityJojoCenterBinding>() {
    companion object {
        /**
         * 直接从页面跳转到该页面
         * @param referrer 前一个页面的地址
         */
        @JvmStatic
        fun starter(context: Context, referrer: String? = null) {
            val intent = Intent(context, JoJoCenterActivity::class.java)
            // The extra is added only when a referrer is given. onCreate and onNewIntent read it
            // back under the same key.
            referrer?.let { intent.putExtra("REFERRER_ADDRESS", it) }
            context.startActivity(intent)
        }
    }

    private val jojoCenterViewModel: JoJoCenterViewModel by viewModels()

    /**
     * Built on first use, which is in initView. The same instance then receives every putData call
     * from requestData.
     */
    internal val mAdapter: JoJoCenterAdapter by lazy {
        JoJoCenterAdapter(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()

        // The "$referrer" property is put into the event only when the launching intent carries
        // REFERRER_ADDRESS.
        StatisticHelper.trackEvent(
            "\$AppViewScreen",
            JSONObject()
                .put("\$screen_name", "叫叫学院模块首页页面")
                .apply {
                    intent.getStringExtra("REFERRER_ADDRESS")
                        ?.let { put("\$referrer", it) }
                })

        // Collection runs as long as lifecycleScope lives. Every emission that is both logged-in
        // and successful starts a fresh requestData, so repeated successful logins each reload the
        // list.
        lifecycleScope.launch(Dispatchers.Main) {
            AccountHelper.loginStateFlow().collect { uiState ->

                if (uiState.isLogin() && uiState.isSuccess()) {
                    // 请求数据
                    requestData()
                }
            }
        }

        // A logged-out user gets one immediate load here. A logged-in user's load is left to the
        // collector above.
        if (!AccountHelper.isUserLogin()) {
            // 请求数据
            requestData()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The screen view is recorded again with the new intent's referrer. The list is not
        // reloaded.
        StatisticHelper.trackEvent(
            "\$AppViewScreen",
            JSONObject()
                .put("\$screen_name", "叫叫学院模块首页页面")
                .apply {
                    intent?.getStringExtra("REFERRER_ADDRESS")
                        ?.let { put("\$referrer", it) }
                })
    }

    private fun initView() {
        mBinding.ivbBack.setOnClickListener(object : View.OnClickListener {
            // The timestamp belongs to this single listener instance. It starts at 0, so the first
            // click passes unless it falls within 500 ms of device boot.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // 500ms 内的重复点击忽略
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) return
                AudioHelper.playOnce(R.raw.sherlock_button_click)
                StatisticHelper.trackEvent(
                    "\$AppClick",
                    JSONObject()
                        .put("\$screen_name", "叫叫学院模块首页页面")
                        .put("\$element_name", "返回主页")
                )
                finish()
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        mBinding.rvJojoCenter.apply {
            layoutManager = LinearLayoutManager(
                this@JoJoCenterActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = mAdapter
            setHasFixedSize(true)
        }
    }

    /**
     * 请求数据
     */
    internal fun requestData() {
        // The indicator is hidden only on success or when the error dialog is closed. Retry calls
        // this method again and starts another collector.
        showLoading()
        lifecycleScope.launch(Dispatchers.Main) {
            // collectLatest cancels handling of an earlier result as soon as a newer one arrives.
            jojoCenterViewModel.requestJoJoCenterData().collectLatest { result ->
                if (result.isSuccess) {
                    hideLoading()
                    // An empty list is the fallback here, so the adapter never receives null.
                    mAdapter.putData(result.getOrDefault(arrayListOf()))
                } else {
                    // 请求失败的话，会显示一个网络提示框
                    NetErrorDialog.show(
                        supportFragmentManager,
                        "JoJoCenterActivity",
                        result.exceptionOrNull()?.message ?: "未知错误",
                        onClickClosed = {
                            hideLoading()
                            mAdapter.putData(arrayListOf())
                        }, onClickRetry = ::requestData
                    )
                }
            }
        }
    }

}
