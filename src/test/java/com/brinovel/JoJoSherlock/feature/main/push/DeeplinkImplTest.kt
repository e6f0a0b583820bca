package com.brinovel.JoJoSherlock.feature.main.push

import androidx.appcompat.app.AppCompatActivity
import com.brinovel.JoJoSherlock.feature.main.HomeTestEnv
import com.jaltetro.base.push.PushUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 9: a push link's goto code, routed by the router the app's start gives to the push SDK, opens its screen. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkImplTest {

    private val LOGIN = "cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity"

    @Test
    fun eachGotoCodeOpensItsScreen() {
        HomeTestEnv.initialized()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val router = PushUtil.getDeeplinkImpl()
        val links = linkedMapOf(
            "jojo://push/10000" to "com.brinovel.JoJoSherlock.feature.main.MainActivity",
            "jojo://push/10100" to "com.jaltetro.business.picbook.album.PicBookAlbumActivity",
            "jojo://push/10200" to "com.jaltetro.business.wordslib.ui.WordsLibActivity",
            "jojo://push/10300" to "com.jaltetro.business.jojocenter.JoJoCenterActivity",
            // a signed-out user is sent by the mall to sign in first
            "jojo://push/10400?sku=sku-1" to LOGIN,
            "jojo://push/10500" to "com.jaltetro.business.wordslib.ui.WordsLibActivity",
            "jojo://push/30000?url=" + android.net.Uri.encode("https://act.company.example/a.html") to "com.jaltetro.lib.webview.WebViewActivity",
            "jojo://push/50000?link_without_wechat=" + android.net.Uri.encode("https://mp.example/qr") to
                "com.brinovel.JoJoSherlock.feature.advertisement.ui.PushQrcodeActivity",
            "jojo://push/20000?gameType=2" to "com.jaltetro.old.sherlock.game.OldSherlockGameActivity",
        )
        for ((link, screen) in links) {
            router.analysisDeeplink(link)
            val started = HomeTestEnv.nextStarted()
            assertEquals(link, screen, started?.component?.className)
        }
        // while the game runs, links are not followed
        router.analysisDeeplink("jojo://push/10100")
        assertNull(HomeTestEnv.nextStarted())
    }
}
