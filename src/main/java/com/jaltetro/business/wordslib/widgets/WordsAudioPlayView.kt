/*
 * An image view that plays one or more local audio files in order through a lazily built ExoPlayer
 * and shows a frame animation while they play. play() hands a list of paths to playAudio, which
 * asks prepareAudio for a ProgressiveMediaSource per path, queues them and starts the animation.
 * stop() clears the player, the cache and the animation, and the player listener calls it when
 * playback ends. Detaching from the window stops and releases the player, and the next read of
 * mExoPlayer builds a new one.
 */
package com.jaltetro.business.wordslib.widgets

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.util.AttributeSet
import android.util.LruCache
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import com.telvitia.bussiness.wordslib.R
import com.jaltetro.base.component.utils.Toast
import timber.log.Timber
import java.io.File

class WordsAudioPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private val maxMediaItemCache = 10

    private val mExoPlayerListener by lazy {
        object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_IDLE -> Timber.i("字库音频 STATE_IDLE 播放器初始状态")
                    Player.STATE_BUFFERING -> Timber.i("字库音频 STATE_BUFFERING 播放器缓冲中")
                    Player.STATE_READY -> Timber.i("字库音频 STATE_READY 播放器准备就绪")
                    Player.STATE_ENDED -> {
                        Timber.i("字库音频 STATE_ENDED 播放结束")
                        // Resetting here clears the finished items, so the next play() starts from
                        // an empty playlist instead of appending to the old one.
                        stop()
                    }

                    else -> {}
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                Timber.e("字库音频 播放错误:$error")
            }
        }
    }
    private var mExoPlayerInstance: ExoPlayer? = null
    /**
     * Builds a player on first read, or after release() has nulled the instance, with repeat off
     * and the shared listener attached, then stores it so later reads reuse the same player.
     */
    private val mExoPlayer: ExoPlayer
        get() = mExoPlayerInstance ?: ExoPlayer.Builder(Utils.getApp()).build()
            .apply {
                repeatMode = ExoPlayer.REPEAT_MODE_OFF
                addListener(mExoPlayerListener)
            }.also { mExoPlayerInstance = it }
    /**
     * Keyed by the file path string and holds at most maxMediaItemCache sources.
     */
    private val mMediaItemCache = LruCache<String, ProgressiveMediaSource>(maxMediaItemCache)

    init {
        this.setImageResource(R.drawable.ic_words_audio_default)
    }

    override fun onDetachedFromWindow() {
        stop()
        release()
        super.onDetachedFromWindow()
    }

    private val playAnim by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.anim_words_audio_play
        ) as AnimationDrawable
    }

    /**
     * Returns null after logging and showing an error toast when the path is empty or the file
     * does not exist. If opening the file throws, nothing is cached, so the final get also returns
     * null.
     */
    private fun prepareAudio(source: String): ProgressiveMediaSource? {
        val localFile = File(source)
        if (source.isNotEmpty() && localFile.exists()) {
            if (mMediaItemCache.get(source) == null) {
                // 构建本地文件的 DataSource
                val fileDataSource = FileDataSource()
                try {
                    val dataSpec = DataSpec(Uri.fromFile(localFile))
                    // Opening the data source before building the media source lets an unreadable
                    // file fail here, in the catch, rather than being cached.
                    fileDataSource.open(dataSpec)

                    // 创建 MediaItem
                    val mediaItem = MediaItem.fromUri(Uri.fromFile(localFile))

                    // 构建 ProgressiveMediaSource
                    val mediaSource = ProgressiveMediaSource.Factory { fileDataSource }
                        .createMediaSource(mediaItem)
                    mMediaItemCache.put(source, mediaSource)
                } catch (e: Exception) {
                    Timber.e("字库音频 open本地文件失败")
                }
            }
            return mMediaItemCache.get(source)
        } else {
            Timber.e("需要播放的音频文件不存在，file:${localFile.absolutePath}")
            Toast.showError("读音播放失败")
        }
        return null
    }

    private fun playAudio(sources: List<String>) {
        // The cache is cleared on each call, so sources are rebuilt every time, while a path
        // repeated within one list reuses the source built for its first occurrence.
        mMediaItemCache.evictAll()

        sources.forEach { source ->
            prepareAudio(source)?.let {
                // Add the media source to the ExoPlayer
                mExoPlayer.addMediaSource(it)
            }
        }

        // Playback and the animation start only if at least one source was queued; for example,
        // three paths with one missing file give two media items.
        if (mExoPlayer.mediaItemCount > 0) {
            // Prepare the player with the media sources
            mExoPlayer.prepare()
            // Start playback
            mExoPlayer.playWhenReady = true

            setImageDrawable(playAnim)
            playAnim.start()
        } else Timber.e(
            "字库音频 播放本地音频文件失败，" +
                    "没有找到 mediaSource，sources:$sources"
        )
    }

    // Public

    fun play(sources: List<String>) {
        // Calls made during playback are ignored, so a second tap does not add sources to the
        // playlist that is playing.
        if (mExoPlayer.isPlaying) return
        playAudio(sources)
    }

    fun stop() {
        // Either an active animation or a playing player triggers the reset, so a call with
        // neither does nothing.
        if (playAnim.isRunning || mExoPlayer.isPlaying) {
            mMediaItemCache.evictAll()
            mExoPlayer.stop()
            mExoPlayer.clearMediaItems()
            playAnim.stop()
            this.setImageResource(R.drawable.ic_words_audio_default)
        }
    }

    /**
     * 在 onDetachedFromWindow 中调用
     */
    private fun release() {
        // Uses the nullable field rather than the mExoPlayer getter, so release does not build a
        // new player just to release it.
        mExoPlayerInstance?.let {
            it.stop()
            it.removeListener(mExoPlayerListener)
            it.release()
        }
        // Clearing the field lets the getter build a fresh player if the view is attached and
        // played again.
        mExoPlayerInstance = null
    }
}
