package com.jaltetro.old.sherlock

import android.net.Uri
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.brinovel.JoJoSherlock.AgreedApp
import com.brinovel.JoJoSherlock.VoiceDetect.VoiceDetect
import com.brinovel.JoJoSherlock.feature.initialize.InitializeHelper
import com.jaltetro.bridge.base.AndroidBridge
import com.jaltetro.old.sherlock.game.OldSherlockGameActivity
import com.jaltetro.support.game.core.GameSherlockCache
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.game.core.GameModule
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** Job 10: the Cocos ("old") game launched through GameManager: preload unzipped, the game screen, its recorder and its way home. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVoiceDetect::class])
class OldSherlockGameImplTest {

    @Test
    fun theCocosGameStartsRecordsAndGoesHome() {
        backend.BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // what SherlockApplication runs in the game process
        GameSherlockCache.init(app)
        InitializeHelper.instance.initializeSubProgress()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()

        val game = GameManager.getGameImpl(GameEngine.Cocos)!!
        game.launchGame(GameModule.OldCourse, false, null)
        val intent = AgreedApp.nextStarted()!!
        // the preload the game reads was unzipped from the assets first
        assertTrue(OldSherLockLauncher.checkResourceIsReady())
        val activity = AgreedApp.build<OldSherlockGameActivity>(intent)
        AgreedApp.settle()
        assertTrue(game.isGameRunning())
        assertEquals(GameModule.OldCourse, game.currentGameScenes())

        // the game records the child's voice into a wav file on the device's storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val save = File(activity.filesDir, "voice/take1").apply { parentFile!!.mkdirs() }.path
        VoiceDetect.startAndSave(save)
        Thread.sleep(300)
        VoiceDetect.end()
        repeat(50) { if (ShadowVoiceDetect.REPORTED.none { it.startsWith("complete") }) AgreedApp.settle(1) }
        assertEquals(listOf("start", "complete 0 $save"), ShadowVoiceDetect.REPORTED)
        val wav = File("$save.wav").readBytes()
        assertEquals("RIFF", String(wav, 0, 4))
        assertEquals(File("$save.raw").length() + 44, wav.size.toLong())

        // the script goes home: the app closes the Cocos game
        AndroidBridge.cocos2dxCallAndroid("jojo://com.ralneza.shell.GameManagerHandler/goHome?param=" +
            Uri.encode("""{"engine":"${GameEngine.Cocos.value}"}""") + "&req_sn=c_home")
        repeat(50) { if (Cocos2dxJavascriptJavaBridge.evaluated().none { it.contains("c_home") }) AgreedApp.settle(1) }
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated().any { it.contains("c_home") })
        assertFalse(game.isGameRunning())
        assertTrue(activity.isFinishing)
    }
}
