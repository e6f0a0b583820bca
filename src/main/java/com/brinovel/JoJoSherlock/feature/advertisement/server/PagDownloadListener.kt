/*
 * Hands a download's outcome to a suspended coroutine as an optional path. Start and progress
 * callbacks are left empty.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.server

import com.jaltetro.base.download.DownloadListener
import com.jaltetro.base.download.DownloadResponse

import java.io.File

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class PagDownloadListener(
    private val continuation: CancellableContinuation<String?>,
    private val pagFile: File
) :
    DownloadListener {

    override fun downloadStart() {

    }

    override fun downloadSuccess(
        taskId: String,
        downloadedList: List<DownloadResponse>
    ) {
        // The result is the path of the constructor's file, whatever downloadedList holds.
        continuation.resume(pagFile.absolutePath)
    }

    override fun downloadProgress(taskId: String, progress: Double) {

    }

    override fun downloadFail(taskId: String, reason: String) {
        // Resuming with null marks failure for the caller, and the failure reason is dropped.
        continuation.resume(null)
    }
}
