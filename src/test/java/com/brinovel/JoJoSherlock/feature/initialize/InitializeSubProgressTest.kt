package com.brinovel.JoJoSherlock.feature.initialize

import backend.BackendServer
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.jaltetro.mediator.base.AndroidMediator
import com.jaltetro.bridge.base.MediatorInterface
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2, the game process: its initialization registers the game bridge, which answers the Cocos scripts. */
@RunWith(RobolectricTestRunner::class)
class InitializeSubProgressTest {

    @Test
    fun theGameProcessAnswersTheScriptsThroughTheBridge() {
        BackendServer.start()
        // what the application runs, after the agreement, in a process other than the main one
        InitializeHelper.instance.initializeSubProgress()
        AndroidMediator.getInstance().gameInvokeNativeApi(MediatorInterface.GameEngineType.eGameCocos2dx,
            "jojo://com.jaltetro.bridge.sherlock.GameSherlockHandler/getNetworkEnv?param=%7B%7D&req_sn=sub-7")
        HomeTestEnv.settleUntil { Cocos2dxJavascriptJavaBridge.evaluated().any { "sub-7" in it } }
        val answer = Cocos2dxJavascriptJavaBridge.evaluated().first { "sub-7" in it }
        assertTrue(answer, answer.startsWith("CocosBridge.getInstance().nativeCallbackGame(") && "envType" in answer)
    }
}
