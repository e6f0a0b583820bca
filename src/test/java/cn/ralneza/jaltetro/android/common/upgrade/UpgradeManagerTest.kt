package cn.ralneza.jaltetro.android.common.upgrade

import android.app.Application
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import cn.ralneza.jaltetro.android.common.upgrade.callback.NewVersionCallback
import cn.ralneza.jaltetro.android.common.upgrade.callback.PatchMergeCallback
import cn.ralneza.jaltetro.android.common.upgrade.callback.UpgradeInitializer
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import io.sigpipe.jbsdiff.Diff
import java.io.ByteArrayOutputStream
import java.io.File
import okhttp3.OkHttpClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UpgradeManagerTest {
    private val app = RuntimeEnvironment.getApplication() as Application
    private lateinit var owner: FragmentActivity

    @Before
    fun setUp() {
        BackendServer.start()
        Utils.init(app)
        MMKV.initialize(app)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            versionName = "1.0.0"
            longVersionCode = 100
        }
        owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As AppUpgrade initialises it.
        UpgradeManager.init("DEV", object : UpgradeInitializer {
            override fun getOkHttpClient() = OkHttpClient()
            override fun getChannel() = "official"
            override fun getApplication() = app
        }, "https://api.example")
    }

    private fun check(): String {
        var outcome = ""
        UpgradeManager.checkNewVersion(owner, object : NewVersionCallback {
            override fun onNewVersionAvailable(latestVersion: NewVersionInfo) {
                outcome = "new ${latestVersion.version} ${latestVersion.forceUpdate}"
            }

            override fun weAreAlreadyUpToDate() {
                outcome = "up to date"
            }

            override fun otherVersionAppInUpgrade() {
                outcome = "other"
            }

            override fun error() {
                outcome = "error"
            }
        })
        repeat(200) { if (outcome.isEmpty()) { Thread.sleep(25); ShadowLooper.idleMainLooper() } }
        return outcome
    }

    @Test
    fun aNewerVersionOnTheServerIsOffered() {
        BackendServer.setLatestVersion("1.2.0", 120, true)
        assertEquals("new 1.2.0 true", check())
        BackendServer.setLatestVersion("1.0.0", 100, false)
        assertEquals("up to date", check())
        UpgradeManager.setUploadStatus(true)
        assertEquals("other", check())
        UpgradeManager.setUploadStatus(false)
    }

    @Test
    fun aPatchIsMergedIntoTheNewApk() {
        // The installed APK is the merge base.
        val old = File(app.packageCodePath).readBytes()
        val newApk = old.copyOf().also { it[10] = 99; it[2000] = 42 } + ByteArray(100) { 5 }
        val patch = File(app.cacheDir, "upgrade.patch").apply {
            writeBytes(ByteArrayOutputStream().also { Diff.diff(old, newApk, it) }.toByteArray())
        }
        val target = File(app.cacheDir, "upgrade.apk")
        var merged: String? = null
        // As the upgrade view models call it.
        UpgradeManager.mergePatch(owner, patch.path, FileUtils.getFileMD5ToString(patch),
            target.path, FileUtils.getFileMD5ToString(newApk.let { File(app.cacheDir, "expected").apply { writeBytes(it) } }),
            object : PatchMergeCallback {
                override fun onCompleted(path: String) {
                    merged = path
                }

                override fun onFailed(e: Throwable) {
                    merged = "failed: $e"
                }
            })
        repeat(200) { if (merged == null) { Thread.sleep(25); ShadowLooper.idleMainLooper() } }
        assertEquals(target.path, merged)
        assertArrayEquals(newApk, target.readBytes())
    }
}
