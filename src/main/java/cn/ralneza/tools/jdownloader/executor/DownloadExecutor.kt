/*
 * Holds two shared executors for the download code. One is a fixed pool of five threads made by
 * DownloadThreadFactory, with an effectively unbounded queue. The other is a single-thread
 * executor.
 */
package cn.ralneza.tools.jdownloader.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class DownloadExecutor {

    companion object {
        /**
         * Core and maximum size are both 5, so extra tasks wait in the queue rather than starting
         * new threads.
         */
        var downloadExecutor = ThreadPoolExecutor(5, 5, 0L,
                TimeUnit.SECONDS, LinkedBlockingQueue(Int.MAX_VALUE), DownloadThreadFactory())
        var workExecutor: ExecutorService? = Executors.newSingleThreadExecutor()
    }

}
