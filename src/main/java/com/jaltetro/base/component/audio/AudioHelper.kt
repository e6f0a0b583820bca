package com.jaltetro.base.component.audio

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import com.blankj.utilcode.util.Utils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.jaltetro.base.component.R
import timber.log.Timber

/**
 * 音效与背景音乐：一次性音效、循环背景音乐和在线音频（ExoPlayer）。
 * 无需初始化，使用 Utils.getApp() 作为 Context。
 */
object AudioHelper {

    private val context: Context get() = Utils.getApp()

    /** 正在播放的一次性音效 */
    private val oncePlayers = mutableListOf<MediaPlayer>()

    /** 背景音乐 */
    private var bgmPlayer: MediaPlayer? = null
    private var bgmResId: Int = 0

    /** 在线音频 */
    private var exoPlayer: ExoPlayer? = null

    /** 默认的按钮点击音效 */
    fun playOnce() {
        playOnce(R.raw.sherlock_button_click)
    }

    /**
     * 播放一次音效
     * @param stopPrevious 是否停止正在播放的音效
     */
    @JvmOverloads
    fun playOnce(resId: Int, stopPrevious: Boolean = true) {
        if (stopPrevious) releaseOncePlayers()
        val player = create(resId) ?: return
        oncePlayers.add(player)
        player.setOnCompletionListener {
            oncePlayers.remove(it)
            it.release()
        }
        player.start()
    }

    /** 循环播放背景音乐 */
    fun play(resId: Int) {
        val current = bgmPlayer
        if (current != null && bgmResId == resId) {
            if (!current.isPlaying) current.start()
            return
        }
        current?.release()
        bgmPlayer = null
        val player = create(resId) ?: return
        player.isLooping = true
        bgmPlayer = player
        bgmResId = resId
        player.start()
    }

    /** 暂停背景音乐 */
    fun pause() {
        bgmPlayer?.let { if (it.isPlaying) it.pause() }
    }

    /** 背景音乐是否在播放 */
    fun isPlaying(): Boolean = bgmPlayer?.isPlaying == true

    /** 使用 ExoPlayer 播放在线音频 */
    fun playOnceByExoPlayer(url: String, loop: Boolean?) {
        val player = exoPlayer ?: ExoPlayer.Builder(context).build().also { exoPlayer = it }
        player.stop()
        player.repeatMode = if (loop == true) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
        player.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
        player.prepare()
        player.playWhenReady = true
    }

    /** 停止在线音频 */
    fun pauseOnceExoPlayer() {
        exoPlayer?.let {
            it.playWhenReady = false
            it.stop()
        }
    }

    private fun create(resId: Int): MediaPlayer? = try {
        MediaPlayer.create(context, resId)
    } catch (e: Exception) {
        Timber.e(e, "AudioHelper create $resId")
        null
    }

    private fun releaseOncePlayers() {
        oncePlayers.forEach {
            try {
                it.stop()
            } catch (_: IllegalStateException) {
            }
            it.release()
        }
        oncePlayers.clear()
    }
}
