package cn.ralneza.tools.jdownloader.executor

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names the download threads "JDownloader-<n>".
 */
class DownloadThreadFactory : ThreadFactory {
    private val count = AtomicInteger(0)

    override fun newThread(r: Runnable): Thread = Thread(r, "JDownloader-${count.incrementAndGet()}")
}
