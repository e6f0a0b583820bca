package com.brinovel.JoJoSherlock.feature.initialize

import backend.BackendServer
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.brinovel.JoJoSherlock.feature.splash.welcome.WelcomeActivity
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.game.aidl.manager.GameAidlHelper
import com.sun.net.httpserver.HttpServer
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** Job 2: agreeing at the splash runs the main-process initialization in its order. */
@RunWith(RobolectricTestRunner::class)
class InitializeHelperTest {

    @Test
    fun agreeingInitializesTheAppAndTheSplashGoesOnToWelcome() {
        HomeTestEnv.agree()
        // JoinResultFlow.emitScreenAdFlow ends the initialization and lets the splash go on.
        HomeTestEnv.settleUntil { JoinResultFlow.screenAd().replayCache.isNotEmpty() }
        HomeTestEnv.settle(5)
        assertEquals(WelcomeActivity::class.java.name, HomeTestEnv.nextStarted(0)?.component?.className)

        // The network client carries the token-expiry interceptor and the app's global headers.
        val client = NetworkManager.getOkHttpClient()
        assertTrue(client.interceptors.any { it is TokenExpiredInterceptor })
        val headers = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { e ->
                headers += e.requestHeaders.keys.map { it.lowercase() }
                e.sendResponseHeaders(200, -1); e.close()
            }
            start()
        }
        try {
            client.newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/h").build()).execute().close()
        } finally {
            server.stop(0)
        }
        assertTrue(headers.toString(), "tm-useragent-resourcenumber" in headers)

        // The account SDK is joined: a login goes through the app's join, and the global flows react.
        HomeTestEnv.signIn("13800000201")
        HomeTestEnv.settleUntil { UserHelper.getOldSherlockToken() != null && GameAidlHelper.gameData != null }
        assertNotNull(JoinResultFlow.getJoinResultCache())
        assertTrue(AccountHelper.isUserLogin())

        // A logout reaches AccountFlow: the game data and the park unlock are cleared.
        JoinResultFlow.setParkUnlock(true)
        AccountHelper.logout()
        HomeTestEnv.settleUntil { GameAidlHelper.gameData == null && !JoinResultFlow.parkUnlock() }
    }
}
