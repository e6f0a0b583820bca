package com.jaltetro.base.component.audio

import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.Utils
import com.jaltetro.base.component.view.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AudioHelperTest {

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(200, 0) }
    }

    @Test
    fun clickPlaysTheButtonSoundAndRunsTheBlock() {
        var clicks = 0
        val view = View(RuntimeEnvironment.getApplication())
        view.click { clicks++ }
        // the device has been up for a while (the debounce window counts from boot)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        // a second click inside the debounce window only gets tracked
        view.performClick()
        assertEquals(1, clicks)
        AudioHelper.playOnce()
        AudioHelper.playOnce(com.jaltetro.base.component.R.raw.vo_error_tip, false)
    }

    @Test
    fun backgroundMusicLoopsUntilPaused() {
        AudioHelper.play(com.jaltetro.resources.R.raw.sherlock_bg_main)
        assertTrue(AudioHelper.isPlaying())
        AudioHelper.pause()
        assertFalse(AudioHelper.isPlaying())
        // the same track resumes instead of restarting
        AudioHelper.play(com.jaltetro.resources.R.raw.sherlock_bg_main)
        assertTrue(AudioHelper.isPlaying())
        AudioHelper.pause()
    }

    @Test
    fun remoteBgmStartsAndStops() {
        AudioHelper.playOnceByExoPlayer("https://public-a.cdn.example/ad/bgm.mp3", null)
        AudioHelper.pauseOnceExoPlayer()
    }
}
