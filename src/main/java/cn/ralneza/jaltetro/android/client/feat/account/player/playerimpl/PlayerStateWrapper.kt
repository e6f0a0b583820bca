package cn.ralneza.jaltetro.android.client.feat.account.player.playerimpl

import cn.ralneza.jaltetro.android.client.feat.account.player.base.IPlayer
import cn.ralneza.jaltetro.android.client.feat.account.player.base.IPlayerEventListener
import java.io.FileDescriptor

/**
 * 记录播放器状态，只在状态允许时把调用交给 [player]（MediaPlayer 在错误状态下调用会抛异常）。
 * [state] 为初始状态，已 prepared 的播放器传 [STATE_PREPARED]。
 */
class PlayerStateWrapper(private val player: IPlayer, private var state: Int? = STATE_IDLE) : IPlayer {
    companion object {
        const val STATE_IDLE = 1
        const val STATE_INITIALIZED = 2
        const val STATE_PREPARING = 4
        const val STATE_PREPARED = 16
        const val STATE_STARTED = 32
        const val STATE_STOPPED = 64
        const val STATE_COMPLETED = 128
        const val STATE_ERROR = 256

        private val NO_LISTENER = object : IPlayerEventListener {
            override fun onBufferingUpdate(mp: IPlayer, percent: Int) {}
            override fun onCompletion(mp: IPlayer) {}
            override fun onError(mp: IPlayer, what: Int, extra: Int, message: String?) = false
            override fun onInfo(mp: IPlayer, what: Int, extra: Int) = false
            override fun onPrepared(mp: IPlayer) {}
            override fun onSeekComplete(mp: IPlayer?) {}
            override fun onVideoSizeChanged(mp: IPlayer?, width: Int, height: Int) {}
        }
    }

    override fun setDataSource(fd: FileDescriptor) {
        if (state == STATE_IDLE) {
            player.setDataSource(fd)
            state = STATE_INITIALIZED
        }
    }

    override fun setPlayerEventListener(listener: IPlayerEventListener?) {
        // The state hooks stay without a listener too, so a prepared player can still start.
        player.setPlayerEventListener((listener ?: NO_LISTENER).let { outer ->
            object : IPlayerEventListener by outer {
                override fun onPrepared(mp: IPlayer) {
                    state = STATE_PREPARED
                    outer.onPrepared(this@PlayerStateWrapper)
                }

                override fun onCompletion(mp: IPlayer) {
                    state = STATE_COMPLETED
                    outer.onCompletion(this@PlayerStateWrapper)
                }

                override fun onError(mp: IPlayer, what: Int, extra: Int, message: String?): Boolean {
                    state = STATE_ERROR
                    return outer.onError(this@PlayerStateWrapper, what, extra, message)
                }
            }
        })
    }

    override fun prepareAsync() {
        if (state == STATE_INITIALIZED || state == STATE_STOPPED) {
            state = STATE_PREPARING
            player.prepareAsync()
        }
    }

    override fun start() {
        if (state == STATE_PREPARED || state == STATE_COMPLETED) {
            player.start()
            state = STATE_STARTED
        }
    }

    override fun stop() {
        if (state == STATE_PREPARED || state == STATE_STARTED || state == STATE_COMPLETED) {
            player.stop()
            state = STATE_STOPPED
        }
    }

    override fun reset() {
        player.reset()
        state = STATE_IDLE
    }

    override fun release() = player.release()
}
