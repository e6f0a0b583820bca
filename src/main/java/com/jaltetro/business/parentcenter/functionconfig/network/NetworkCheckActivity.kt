/*
 * Runs a network check when the screen opens and lets the user copy the result. The list and a
 * copy button are set up first, with the button disabled. Then the view model's detection flow is
 * collected on the main thread, and each emitted detection list is pushed into the adapter. When
 * an emission reports the check as finished, loading is hidden, the tips text is shown and the
 * copy button is enabled and restyled. Copying collects a second view model flow and puts each
 * emitted string on the clipboard as plain text.
 */
package com.jaltetro.business.parentcenter.functionconfig.network

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.base.component.view.decoration.LinearItemDecoration
import com.jaltetro.business.parentcenter.R
import com.jaltetro.business.parentcenter.databinding.ActivityNetworkCheckBinding
import com.jaltetro.business.parentcenter.functionconfig.network.recycler.NetworkDetectionAdapter
import com.jaltetro.resources.annotation.AutoScreen
import com.jaltetro.support.account.user.UserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AutoScreen(isPortrait = true)
class NetworkCheckActivity : SherlockActivity<ActivityNetworkCheckBinding>() {

    private val networkCheckViewModel by viewModels<NetworkCheckViewModel>()
    private val detectionAdapter: NetworkDetectionAdapter = NetworkDetectionAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run before networkDetection so the adapter is attached and the button is
        // disabled before any result arrives.
        initView()
        networkDetection()
    }

    private fun initView() {
        mBinding.rvDetection.apply {
            layoutManager = LinearLayoutManager(this@NetworkCheckActivity)
            adapter = detectionAdapter
            addItemDecoration(LinearItemDecoration(
                ContextCompat.getColor(this@NetworkCheckActivity, cn.ralneza.jaltetro.android.client.feat.account.ui.R.color.transparent),
                height = 20
            ))
        }
        mBinding.btCopy.setOnClickListener(object : View.OnClickListener {
            // This value belongs to this listener object and starts at 0, so the first click
            // passes the 500 ms check.
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                // Ignore repeated clicks within 500 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return
                }
                AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                copyDetectionResult()
                // The time is stored only for accepted clicks, so the 500 ms window counts from
                // the last copy that ran, not from ignored taps.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        // The button stays disabled until the flow reports that detection has finished, so a copy
        // can't start on a partial result.
        mBinding.btCopy.updateButton(style = com.jaltetro.resources.R.style.SherlockButtonDisable)
        mBinding.btCopy.isEnabled = false
    }

    // 网络质量检测
    private fun networkDetection() {
        showLoading(false)
        this.lifecycleScope.launch(Dispatchers.Main) {
            // With no user info the id falls back to an empty string, and detection still runs.
            val uid = UserHelper.getUserInfo()?.id ?: ""
            networkCheckViewModel.networkDetections(uid, "https://api.network-check.example").collect {
                if (it.detectionFinish) {
                    hideLoading()
                    mBinding.tvNetworkCheckTips.text = getString(R.string.pc_network_check_tips)
                    mBinding.btCopy.isEnabled = true
                    mBinding.btCopy.updateButton(style = com.jaltetro.resources.R.style.SherlockButtonMajor)
                }
                // This runs for every emission, so the list shows intermediate results while
                // detection is in progress.
                detectionAdapter.putData(it.detections)
            }
        }
    }

    // 复制检测结果
    private fun copyDetectionResult() {
        this.lifecycleScope.launch(Dispatchers.Main) {
            // Every emitted value is copied, and each later value replaces the earlier clipboard
            // content.
            networkCheckViewModel.copyNetworkDetections().collect { value ->
                try {
                    val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val cData = ClipData.newPlainText("Label", value)
                    manager.setPrimaryClip(cData)
                    ToastUtils.showShort("复制到剪切板成功")
                } catch (e: Exception) {
                    ToastUtils.showShort("复制到剪切板失败")
                }
            }
        }
    }
}
