/*
 * Integer codes for the download states posted to downloadStatusLive.
 */
package com.jaltetro.biz.config_center.upgrade

object DownloadStatusEnum {
    const val DOWNLOAD_CANCEL = -1
    const val DOWNLOAD_START = 1
    const val DOWNLOAD_COMPLETE = 200
    const val DOWNLOAD_INSTALL = 300
    const val DOWNLOAD_ERROR = 400
}
