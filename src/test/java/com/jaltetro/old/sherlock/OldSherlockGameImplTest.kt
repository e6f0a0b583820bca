package com.jaltetro.old.sherlock

import android.content.ComponentName
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.brinovel.JoJoSherlock.VoiceDetect.VoiceDetect
import com.jaltetro.bridge.base.AndroidBridge
import com.jaltetro.old.sherlock.game.OldSherlockGameActivity
import com.jaltetro.support.game.aidl.service.GameRefreshService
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
import org.robolectric.annotation.Config
import java.io.File

/** Job 10: the Cocos ("old") game launched through GameManager: preload unzipped, the game screen, its recorder and its way home. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVoiceDetect::class])
class OldSherlockGameImplTest {

    @Test
    fun theCocosGameStartsRecordsAndGoesHome() {
        HomeTestEnv.gameProcess()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()

        val game = GameManager.getGameImpl(GameEngine.Cocos)!!
        game.launchGame(GameModule.OldCourse, false, null)
        val intent = HomeTestEnv.nextStarted()!!
        // the preload the game reads was unzipped from the assets first
        assertTrue(OldSherLockLauncher.checkResourceIsReady())
        val activity = HomeTestEnv.build<OldSherlockGameActivity>(intent)
        HomeTestEnv.settle()
        assertTrue(game.isGameRunning())
        assertEquals(GameModule.OldCourse, game.currentGameScenes())
        // the refresh service the game binds (login, logout, mall closed) runs in the game's process
        val pm = activity.packageManager
        assertEquals(pm.getActivityInfo(activity.componentName, 0).processName,
            pm.getServiceInfo(ComponentName(activity, GameRefreshService::class.java), 0).processName)

        // the game records the child's voice into a wav file on the device's storage
        val save = File(activity.filesDir, "voice/take1").apply { parentFile!!.mkdirs() }.path
        VoiceDetect.startAndSave(save)
        Thread.sleep(300)
        VoiceDetect.end()
        HomeTestEnv.settle(50) { ShadowVoiceDetect.REPORTED.any { it.startsWith("complete") } }
        assertEquals(listOf("start", "complete 0 $save"), ShadowVoiceDetect.REPORTED)
        val wav = File("$save.wav").readBytes()
        assertEquals("RIFF", String(wav, 0, 4))
        assertEquals(File("$save.raw").length() + 44, wav.size.toLong())

        // the script goes home: the app closes the Cocos game
        AndroidBridge.cocos2dxCallAndroid("jojo://com.ralneza.shell.GameManagerHandler/goHome?param=" +
            Uri.encode("""{"engine":"${GameEngine.Cocos.value}"}""") + "&req_sn=c_home")
        HomeTestEnv.settle(50) { Cocos2dxJavascriptJavaBridge.evaluated().any { it.contains("c_home") } }
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated().any { it.contains("c_home") })
        assertFalse(game.isGameRunning())
        assertTrue(activity.isFinishing)
    }
}
