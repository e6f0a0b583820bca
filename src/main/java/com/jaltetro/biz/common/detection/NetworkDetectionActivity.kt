/*
 * Screen that runs a network detection for the user id, base URL and environment in its intent,
 * and lists the results. onCreate sets up the toolbar, copy button and list with a status header,
 * then starts the detection. While the run is going, each emission from the view model replaces
 * the list; a finished emission marks it done. Copying is enabled only after a finished emission
 * and puts the view model's text on the clipboard.
 */
package com.jaltetro.biz.common.detection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.jaltetro.biz.common.CommonHelper
import com.jaltetro.biz.common.R
import com.jaltetro.biz.common.databinding.ActivityNetworkDetectionBinding
import com.jaltetro.biz.common.databinding.ItemNetworkDetectionHeaderBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class NetworkDetectionActivity : AppCompatActivity() {

    companion object {
        const val DETECTION_USER_ID = "DETECTION_USER_ID"
        const val DETECTION_BASE_URL = "DETECTION_BASE_URL"
        const val DETECTION_ENVIRONMENT = "DETECTION_ENVIRONMENT"
        fun starter(context: Context, userId: String, baseUrl: String, environment: Int = 0) {
            val intent = Intent(context, NetworkDetectionActivity::class.java).apply {
                putExtra(DETECTION_USER_ID, userId)
                putExtra(DETECTION_BASE_URL, baseUrl)
                putExtra(DETECTION_ENVIRONMENT, environment)
                // NEW_TASK lets starter be called with any Context, as CommonHelper passes on
                // whatever context it receives.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    private val mBinding by lazy {
        ActivityNetworkDetectionBinding.inflate(
            layoutInflater
        )
    }
    /**
     * The header is inflated on its own and handed to the adapter as its header view, so it sits
     * above the detection rows.
     */
    private val mHeaderBinding by lazy {
        ItemNetworkDetectionHeaderBinding.inflate(
            layoutInflater
        )
    }
    private val mViewModel by viewModels<NetworkViewModel>()
    private val mAdapter = NetworkDetectionAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        mBinding.tbToolbar.setNavigationOnClickListener {
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mBinding.tvToolbarTitle.text = getString(R.string.network_detection)

        mBinding.tvCopy.text = getString(R.string.network_detection_copy)
        mBinding.tvCopy.setOnClickListener {
            copyNetworkDetection()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        mAdapter.setHeaderView(mHeaderBinding.root)
        mHeaderBinding.tvStatus.text = getString(R.string.detection_status_doing)

        mBinding.rvDetection.adapter = mAdapter
        mBinding.rvDetection.layoutManager = LinearLayoutManager(this)
        mBinding.rvDetection.setHasFixedSize(true)

        requestNetworkDetection()
    }

    private fun requestNetworkDetection() {
        // Missing extras become an empty user id and URL and environment 0, which matches
        // starter's default.
        mViewModel.networkDetections(
            intent.getStringExtra(DETECTION_USER_ID).orEmpty(),
            intent.getStringExtra(DETECTION_BASE_URL).orEmpty(),
            intent.getIntExtra(DETECTION_ENVIRONMENT, 0)
        ).observe(this) {
            // A finished result only refreshes the adapter's current data and does not set
            // it.detections. The rows shown are therefore the list from the last unfinished
            // emission.
            if (it.detectionFinish) {
                mHeaderBinding.tvStatus.text = getString(R.string.detection_status_done)
                mAdapter.notifyDataSetChanged()
                mBinding.tvCopy.isEnabled = true
            } else {
                mHeaderBinding.tvStatus.text = getString(R.string.detection_status_doing)
                mAdapter.setNewInstance(it.detections)
                mBinding.tvCopy.isEnabled = false
            }
        }
    }

    private fun copyNetworkDetection() {
        // Each click calls copyNetworkDetections again. The toast is shown and the emitted text is
        // written to the clipboard through the application context.
        mViewModel.copyNetworkDetections().observe(this) {
            ToastUtils.showShort(getString(R.string.copy_success))
            CommonHelper.copy(applicationContext, it)
        }
    }

}
