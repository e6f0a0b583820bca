package cn.ralneza.tools.jdownloader

import backend.BackendServer
import cn.ralneza.tools.jdownloader.callback.JDownloadCallback
import cn.ralneza.tools.jdownloader.entity.DownloadEntity
import cn.ralneza.tools.jdownloader.entity.DownloadInfo
import cn.ralneza.tools.jdownloader.entity.MultiDownloadEntity
import cn.ralneza.tools.jdownloader.exception.DownloadException
import cn.ralneza.tools.jdownloader.manager.DownloadManager
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class JDownloaderTest {

    private class Recorder : JDownloadCallback {
        val done = CountDownLatch(1)
        var success: List<DownloadInfo>? = null
        var failed: List<DownloadInfo>? = null
        val progress = mutableListOf<Double>()

        override fun onStart() {}
        override fun singleSuccess(taskId: String, entity: DownloadEntity) {}
        override fun singleFail(taskId: String, entity: DownloadEntity, e: DownloadException) {}
        override fun globalProcess(taskId: String, per: Double) {
            progress.add(per)
        }

        override fun globalSuccess(taskId: String, successList: MutableList<DownloadInfo>) {
            success = successList; done.countDown()
        }

        override fun globalFail(taskId: String, e: Exception, successList: MutableList<DownloadInfo>?, failList: MutableList<DownloadInfo>?) {
            failed = failList; done.countDown()
        }

        fun await() {
            repeat(400) { if (!done.await(50, TimeUnit.MILLISECONDS)) ShadowLooper.idleMainLooper() }
        }
    }

    @Test
    fun aGroupOfFilesIsDownloadedIntoTheirDirectory() {
        BackendServer.start()
        BackendServer.setLatestVersion("2.0.0", 200, false)
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.filesDir, "downloads").path
        // As UpgradeDownloadImpl and DownloadHelper call it.
        JDownloader.init(app)
        val apkUrl = "https://public-a.cdn.example/jojosherlock/apk/app-200.apk"
        val picUrl = "https://public-a.cdn.example/books/cover-1.png"
        val recorder = Recorder()
        JDownloader.startDownload(
            entity = MultiDownloadEntity(downList = mutableListOf(DownloadEntity(apkUrl, dir, "upgrade.apk"), DownloadEntity(picUrl, dir, "cover.png"))),
            recorder
        )
        recorder.await()
        assertEquals(2, recorder.success?.size)
        val expected = OkHttpClient().newCall(Request.Builder().url(apkUrl).build()).execute().body!!.bytes()
        assertArrayEquals(expected, File(dir, "upgrade.apk").readBytes())
        assertTrue(File(dir, "cover.png").length() > 0)
        assertEquals(1.0, recorder.progress.last(), 0.0)
    }

    @Test
    fun aMissingFileFailsTheGroup() {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        JDownloader.init(app)
        val recorder = Recorder()
        JDownloader.startDownload(
            MultiDownloadEntity(downList = listOf(DownloadEntity("https://public-a.cdn.example/none/missing.bin", app.filesDir.path, "missing.bin"))),
            recorder
        )
        recorder.await()
        assertEquals(1, recorder.failed?.size)
    }

    @Test
    fun anEmptyGroupStillFinishes() {
        JDownloader.init(RuntimeEnvironment.getApplication())
        val recorder = Recorder()
        JDownloader.startDownload(MultiDownloadEntity(downList = emptyList()), recorder)
        recorder.await()
        assertEquals(0, recorder.success?.size)
    }

    @Test
    fun aDownloadLeftOffEarlierIsWrittenWholeAgain() {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.filesDir, "resume").path
        JDownloader.init(app)
        val picUrl = "https://public-a.cdn.example/books/cover-1.png"
        // An earlier run stored its progress and left its temp file behind.
        thread { DownloadManager.getDownloadDBHelper()!!.insertDownloadInfoList(listOf(DownloadInfo(0, picUrl, dir, "cover.png", currentSize = 100))) }.join()
        File(dir, "cover.png.temp").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(100)) }
        val recorder = Recorder()
        JDownloader.startDownload(MultiDownloadEntity(downList = listOf(DownloadEntity(picUrl, dir, "cover.png"))), recorder)
        recorder.await()
        val expected = OkHttpClient().newCall(Request.Builder().url(picUrl).build()).execute().body!!.bytes()
        assertArrayEquals(expected, File(dir, "cover.png").readBytes())
    }
}
