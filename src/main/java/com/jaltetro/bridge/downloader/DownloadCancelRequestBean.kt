/*
 * Carries the identifier of the download to cancel, which may be null.
 */
package com.jaltetro.bridge.downloader

data class DownloadCancelRequestBean (
    val identifier: String?,
)
