package com.jaltetro.newly.sherlock

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.jaltetro.newly.sherlock.R
import com.brinovel.JoJoSherlock.feature.main.token.EmptyTokenExpiredActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jaltetro.bridge.base.AndroidBridge
import com.jaltetro.newly.sherlock.game.NewlySherlockGameActivity
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.game.core.GameModule
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Job 10: the Unity ("newly") game launched through GameManager, its scripts reaching the app's bridge handlers. */
@RunWith(RobolectricTestRunner::class)
class NewlySherlockGameImplTest {

    private var sn = 0

    @Before
    fun setUp() = HomeTestEnv.gameProcess()

    /** A Unity script's call through the bridge, and the first answer it gets: {code, message, data}. */
    private fun unity(path: String, method: String, params: String = "{}"): JsonObject {
        val reqSn = "u_${++sn}"
        AndroidBridge.getInstance().unityCallAndroid("jojo://$path/$method?param=${Uri.encode(params)}&req_sn=$reqSn")
        repeat(200) {
            UnityPlayer.sentMessages().firstOrNull { it[1] == "NativeCallbackUnity" && it[2].contains("\"$reqSn\"") }?.let {
                return JsonParser.parseString(Uri.decode(JsonParser.parseString(it[2]).asJsonObject.get("value").asString)).asJsonObject
            }
            HomeTestEnv.settle(1)
        }
        throw AssertionError("no answer to $method")
    }

    @Test
    fun theUnityGameStartsItsSceneAndATokenExpiryClosesIt() {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val game = GameManager.getGameImpl(GameEngine.Unity)!!
        game.launchGame(GameModule.Map, false, null)
        val activity = HomeTestEnv.build<NewlySherlockGameActivity>(HomeTestEnv.nextStarted()!!)
        assertTrue(GameManager.isGameRunning())
        val loading = activity.findViewById<View>(R.id.v_loading_page)
        assertEquals(View.VISIBLE, loading.visibility)

        // the game's resources are ready: the app asks Unity for the scene it was launched with
        assertEquals(200, unity("com.ralneza.shell.GameManagerHandler", "onGameResPrepare").get("code").asInt)
        assertTrue(UnityPlayer.sentMessages().any { it[1] == "NativeCallUnity" && Uri.decode(it[2]).contains("gotoModule") && Uri.decode(it[2]).contains(GameModule.Map.value) })
        unity("com.ralneza.shell.GameManagerHandler", "hideLoading")
        assertEquals(View.GONE, loading.visibility)

        // the token expired while playing: the script names its engine as GameEngine gives it ("unity")
        unity("com.jaltetro.bridge.sherlock.GameSherlockHandler", "showTokenExpiredDialog", """{"gameEngine":"${GameEngine.Unity.value}"}""")
        val expiredIntent = HomeTestEnv.nextStarted()!!
        val expired = HomeTestEnv.build<EmptyTokenExpiredActivity>(expiredIntent)
        HomeTestEnv.settle()
        // the app's debounced clicks compare with the time since boot, which a phone has long passed
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        val dialog = expired.supportFragmentManager.findFragmentByTag("TOKEN_ERROR_DIALOG") as DialogFragment
        dialog.requireView().findViewById<TextView>(com.jaltetro.base.component.R.id.bt_confirm).performClick()
        HomeTestEnv.settle()
        assertFalse(game.isGameRunning())
    }
}
