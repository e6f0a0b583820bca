/*
 * Implements DownloadListener for the debug list screen. Every callback logs through Timber, and
 * start and success also show a toast. A failure opens a NetErrorDialog whose retry button calls
 * DebugListActivity.testDownload.
 */
package com.brinovel.JoJoSherlock.feature.main.debug

import com.jaltetro.base.component.dialog.networkerror.NetErrorDialog
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.download.DownloadListener
import com.jaltetro.base.download.DownloadResponse

import timber.log.Timber

class TestDownloadListener(
    val url:String,
    val filePath: String,
    val fileName: String,
    val activity: DebugListActivity
) : DownloadListener {
    override fun downloadStart() {
        Timber.d("开始下载==========>>>>>>>>>>")
        Timber.d("资源路径:$url")
        Timber.d("下载位置:$filePath/$fileName")
        Toast.show("开始下载")
    }

    override fun downloadSuccess(taskId: String, downloadedList: List<DownloadResponse>) {
        Timber.d("<<<<<<<<<<==========下载成功")
        // Only the directory is logged here, without fileName.
        Timber.d("下载位置:$filePath")
        Toast.show("下载成功")
    }

    override fun downloadFail(taskId: String, reason: String) {
        Timber.d("<<<<<<<<<<==========下载失败")
        Timber.e("失败原因:$reason")
        // The dialog is shown on the activity's supportFragmentManager under the tag
        // "testDownload". Its close and show callbacks only toast.
        NetErrorDialog.show(activity.supportFragmentManager, "testDownload",reason, onClickClosed = {
            Toast.show("点击了关闭")
        }, onShowSuccess = {
            Toast.show("显示成功")
        }, onClickRetry = {
            activity.testDownload()
        })
    }

    override fun downloadProgress(taskId: String, progress: Double) {
        // Progress is a fraction: 0.456 becomes 45.6, which toInt truncates to 45%.
        Timber.d("下载进度:${(progress*100).toInt()}%")
    }
}
