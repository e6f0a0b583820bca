/*
 * Shows a portrait screen whose button asks LogManager to upload the log file. A loading indicator
 * stays up until the upload listener reports success or failure. Clicks are debounced with a
 * timestamp held inside the click listener. Results are posted to the main dispatcher on the
 * lifecycle scope, which hides the loading indicator and shows a toast.
 */
package com.jaltetro.business.parentcenter.functionconfig.log

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.ralneza.android.core.base.newlogger.api.LogManager
import cn.ralneza.android.core.base.newlogger.upload.IAutoUploadLogListener
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.business.parentcenter.databinding.ActivityUploadLogBinding
import com.jaltetro.resources.annotation.AutoScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AutoScreen(isPortrait = true)
class UploadLogActivity: SherlockActivity<ActivityUploadLogBinding>(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.btUploadLog.setOnClickListener(object : View.OnClickListener {
            // Belongs to this one listener instance; starting at 0 lets the first tap through.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // Ignore clicks within 500 ms of the last accepted one
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    return
                }
                AudioHelper.playOnce(R.raw.sherlock_button_click)
                uploadLog()
                // Stamped after uploadLog() returns, so the 500 ms window counts from when the
                // upload call finished starting.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    fun uploadLog(){
        showLoading()
        LogManager.uploadLogFile(object : IAutoUploadLogListener{
            override fun failure(filePath: String, errorMessage: String?) {
                // Switching to Dispatchers.Main keeps the UI work on the main thread whichever
                // thread calls back.
                lifecycleScope.launch (Dispatchers.Main){
                    hideLoading()
                    Toast.showError("上传日志失败")
                }
            }

            override fun success() {
                lifecycleScope.launch (Dispatchers.Main){
                    hideLoading()
                    Toast.showSuccess("上传日志成功")
                }
            }

            // Progress is ignored; the loading indicator stays until success or failure.
            override fun update(uploadProgress: UploadProgress) {
            }
        })
    }
}
