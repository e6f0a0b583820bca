/*
 * Groups a list of downloads under one identifier, with a flag for continuing a download.
 */
package com.brinovel.JoJoSherlock.common.bridge

data class DownloadTaskEntity(val identifier: String, val isContinueDownload: Boolean, val downloadList: List<DownloadEntity>)
