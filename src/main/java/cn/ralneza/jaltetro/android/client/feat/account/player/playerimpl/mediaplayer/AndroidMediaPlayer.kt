package cn.ralneza.jaltetro.android.client.feat.account.player.playerimpl.mediaplayer

import android.app.Application
import android.media.MediaPlayer
import cn.ralneza.jaltetro.android.client.feat.account.player.base.IPlayer
import cn.ralneza.jaltetro.android.client.feat.account.player.base.IPlayerEventListener
import java.io.FileDescriptor

/**
 * 基于 [MediaPlayer] 的播放器；[mediaCreate] 给出时用它创建的 MediaPlayer。
 */
class AndroidMediaPlayer(
    private val app: Application,
    mediaCreate: IMediaCreate? = null
) : IPlayer {
    private val mediaPlayer: MediaPlayer = mediaCreate?.create() ?: MediaPlayer()
    private var listener: IPlayerEventListener? = null

    init {
        mediaPlayer.setOnPreparedListener { listener?.onPrepared(this) }
        mediaPlayer.setOnCompletionListener { listener?.onCompletion(this) }
        mediaPlayer.setOnErrorListener { _, what, extra -> listener?.onError(this, what, extra, null) ?: false }
        mediaPlayer.setOnInfoListener { _, what, extra -> listener?.onInfo(this, what, extra) ?: false }
        mediaPlayer.setOnBufferingUpdateListener { _, percent -> listener?.onBufferingUpdate(this, percent) }
        mediaPlayer.setOnSeekCompleteListener { listener?.onSeekComplete(this) }
        mediaPlayer.setOnVideoSizeChangedListener { _, w, h -> listener?.onVideoSizeChanged(this, w, h) }
    }

    override fun setDataSource(fd: FileDescriptor) = mediaPlayer.setDataSource(fd)

    override fun setPlayerEventListener(listener: IPlayerEventListener?) {
        this.listener = listener
    }

    override fun prepareAsync() = mediaPlayer.prepareAsync()

    override fun start() = mediaPlayer.start()

    override fun stop() = mediaPlayer.stop()

    override fun reset() = mediaPlayer.reset()

    override fun release() = mediaPlayer.release()
}
