/*
 * Plays one short sound at a time, either from a file descriptor or from an app resource, holding
 * the single active player in the player field. Each play call releases the previous player first,
 * so a new sound cuts off the old one. The event listener starts file playback once the async
 * prepare finishes, and it releases the player on completion or error, which leaves the field null
 * again.
 */
package cn.ralneza.jaltetro.android.client.feat.account.player

import android.app.Application
import android.media.MediaPlayer

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.player.base.IPlayer
import cn.ralneza.jaltetro.android.client.feat.account.player.base.IPlayerEventListener
import cn.ralneza.jaltetro.android.client.feat.account.player.playerimpl.PlayerStateWrapper
import cn.ralneza.jaltetro.android.client.feat.account.player.playerimpl.mediaplayer.AndroidMediaPlayer
import cn.ralneza.jaltetro.android.client.feat.account.player.playerimpl.mediaplayer.IMediaCreate

import java.io.FileDescriptor

object AudioPlayer {
    private var player: IPlayer? = null
    /**
     * 播放音频
     * 有文件时播放文件，否则播放Application里的资源文件
     */
    fun play(app: Application, audioId: Int, audioFile: FileDescriptor?) {
        releasePlayer()
        val newPlayer: IPlayer = if (audioFile != null) {
            PlayerStateWrapper(AndroidMediaPlayer(app)).apply {
                setDataSource(audioFile)
            }
        } else {
            // MediaPlayer.create returns an already prepared player for the resource, which is why
            // this branch calls start directly below instead of prepareAsync.
            PlayerStateWrapper(AndroidMediaPlayer(app, IMediaCreate {
                return@IMediaCreate MediaPlayer.create(app, audioId)
            }), 16)
        }
        player = newPlayer
        newPlayer.setPlayerEventListener(object : IPlayerEventListener {
            override fun onBufferingUpdate(mp: IPlayer, percent: Int) {
            }

            override fun onCompletion(mp: IPlayer) {
                releasePlayer()
            }

            override fun onError(mp: IPlayer, what: Int, extra: Int, message: String?): Boolean {
                releasePlayer()
                AccountLogger.e("音频播放", "onError: $what $extra $message")
                return true
            }

            override fun onInfo(mp: IPlayer, what: Int, extra: Int): Boolean {
                return true
            }

            override fun onPrepared(mp: IPlayer) {
                // This reads the field rather than mp, so if the player was already released and
                // the field is null, nothing starts.
                player?.start()
            }

            override fun onSeekComplete(mp: IPlayer?) {
            }

            override fun onVideoSizeChanged(mp: IPlayer?, width: Int, height: Int) {
            }

        })
        // Only the file branch needs an async prepare; its playback then begins in onPrepared.
        if (audioFile != null) {
            player?.prepareAsync()
        } else {
            player?.start()
        }
    }

    fun stopPlayer() {
        releasePlayer()
    }

    /**
     * The player is stopped, reset and released in that order, then the field is cleared so later
     * calls see no player; with no player present every step does nothing.
     */
    private fun releasePlayer() {
        player?.stop()
        player?.reset()
        player?.release()
        player = null
    }

}
