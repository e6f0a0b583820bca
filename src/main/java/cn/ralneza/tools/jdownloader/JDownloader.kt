/*
 * A singleton facade that passes every call unchanged to DownloadManager. Downloads are started as
 * a MultiDownloadEntity with a callback, and are later paused, resumed or cancelled by the groupId
 * string.
 */
package cn.ralneza.tools.jdownloader

import android.content.Context
import cn.ralneza.tools.jdownloader.callback.JDownloadCallback
import cn.ralneza.tools.jdownloader.entity.MultiDownloadEntity
import cn.ralneza.tools.jdownloader.manager.DownloadManager

object JDownloader {

    fun init(context: Context) {
        DownloadManager.init(context)
    }

    fun startDownload(entity: MultiDownloadEntity, callback: JDownloadCallback) {
        DownloadManager.dispatchDownload(entity, callback)
    }

    fun pauseDownload(groupId: String) {
        DownloadManager.pauseDownload(groupId)
    }

    fun resumeDownload(groupId: String) {
        DownloadManager.resumeDownload(groupId)
    }

    fun cancelDownload(groupId: String) {
        DownloadManager.cancelDownload(groupId)
    }

    fun cancelAllDownload() {
        DownloadManager.cancelAllDownload()
    }

    fun clear(){
        DownloadManager.clear()
    }

}
