package cn.ralneza.android.core.base.newlogger.api

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import backend.BackendServer
import cn.ralneza.android.core.base.newlogger.upload.IAutoUploadLogListener
import cn.ralneza.android.core.base.newlogger.upload.UploadConstant
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress
import cn.ralneza.jaltetro.android.base.uploader.engine.signedInClient
import com.blankj.utilcode.util.Utils
import com.jaltetro.bridge.logger.GameLoggerHandler
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LogManagerTest {

    private fun init(client: OkHttpClient = signedInClient("13800000042")) {
        val app = RuntimeEnvironment.getApplication() as Application
        // The installed app's version, as a device reports it (the manifest here names none).
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0.0"
        Utils.init(app)
        // As InitializeHelper.initXLog calls it.
        LogManager.initXLog(
            deviceId = "device-1",
            userId = "42",
            env = UploadConstant.UploadEnv.ENV_DEV,
            okHttpClient = client,
            uploadPath = "https://bs.dev.example",
            urlPrefix = "jaltetro-log-client-mt"
        )
    }

    @Test
    fun linesGoToTheXlogFileAndErrorsToTheRealTimeFile() {
        init()
        GeneralLogger.setTag("Reader").i("page opened")
        GeneralLogger.setTag("Reader").e("book failed to load")
        LogManager.flush()
        val xlog = File(LogManager.logPath).listFiles { f -> f.name.endsWith(".xlog") }!!.single().readText()
        assertTrue(xlog.contains("page opened") && xlog.contains("book failed to load"))
        // ERROR lines also go, as JSON, to the real-time upload file (written on the runner's thread).
        val realtime = waitFor { File(LogManager.realTimeUploadPath).listFiles()?.firstOrNull() }
        assertTrue(realtime.readText().contains("book failed to load"))
        assertFalse(realtime.readText().contains("page opened"))
    }

    @Test
    fun aManualUploadSendsTheLogAndKeepsItForSharing() {
        init()
        GeneralLogger.setTag("Parent").w("upload me")
        val done = CountDownLatch(1)
        var failure: String? = null
        // As UploadLogActivity calls it.
        LogManager.uploadLogFile(object : IAutoUploadLogListener {
            override fun success() = done.countDown()

            override fun failure(filePath: String, errorMessage: String?) {
                failure = errorMessage; done.countDown()
            }

            override fun update(uploadProgress: UploadProgress) {}
        })
        repeat(200) { if (!done.await(50, TimeUnit.MILLISECONDS)) ShadowLooper.idleMainLooper() }
        assertEquals(null, failure)
        assertEquals(0L, done.count)
        val finished = waitFor { File(LogManager.uploadFinishedPath).listFiles()?.firstOrNull { it.name.endsWith(".zip") } }
        assertNotNull(finished)
        // the game's share button hands the bundle to a share target as a content Uri it may read
        val top = Robolectric.buildActivity(Activity::class.java).setup().get()
        GameLoggerHandler(OkHttpClient()).shareToWechat().blockingFirst()
        val share = shadowOf(top).nextStartedActivity
        assertEquals("content", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.scheme)
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun maxAliveTimeIsCountedInDays() {
        val finished = File(LogManager.uploadFinishedPath).apply { mkdirs() }
        val recent = File(finished, "recent.zip").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 3 * DAY) }
        val expired = File(finished, "expired.zip").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 15 * DAY) }
        init()
        assertTrue(recent.exists())
        assertFalse(expired.exists())
    }

    private fun <T> waitFor(get: () -> T?): T {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            get()?.let { return it }
            Thread.sleep(50)
        }
        return get() ?: throw AssertionError("timed out")
    }

    companion object {
        private const val DAY = 24 * 60 * 60 * 1000L
    }
}
