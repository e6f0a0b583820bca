/*
 * Implements UploadListener for the debug list screen. It logs each stage through Timber and
 * pushes state into the activity's fullLoadingViewModel: percentages while running, then a final
 * setProgress call with 100 on success or 0 on failure.
 */
package com.brinovel.JoJoSherlock.feature.main.debug

import com.jaltetro.base.download.upload.UploadListener

import timber.log.Timber

class TestUploadListener (
    val filePath: String,
    val activity: DebugListActivity
):UploadListener {
    override fun uploadStart() {
        Timber.d("""
开始上传==========>>>>>>>>>>
""")
        Timber.d("""
资源路径:$filePath
""")
    }

    override fun uploadSuccess(filePath: String, urlPath: String) {
        Timber.d("""
<<<<<<<<<<==========上传成功
""")
        Timber.d("""
文件路径:$filePath
""")
        Timber.d("""
网络路径:$urlPath
""")
        activity.fullLoadingViewModel.setProgress(100,1)
    }

    override fun uploadFail(code: Int, reason: String) {
        Timber.d("""
<<<<<<<<<<==========上传失败
""")
        Timber.d("""
失败原因:$code-$reason
""")
        activity.fullLoadingViewModel.setProgress(0,2)
    }

    override fun uploadProgress(progress: Double) {
        // The fraction becomes a whole percent by truncation, so 0.999 gives 99, not 100.
        val value = (progress*100).toInt()
        Timber.d("""
上传进度:$value%""")
        activity.fullLoadingViewModel.setProgress(value)
    }
}
