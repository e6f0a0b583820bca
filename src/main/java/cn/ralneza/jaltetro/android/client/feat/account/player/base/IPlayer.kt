package cn.ralneza.jaltetro.android.client.feat.account.player.base

import java.io.FileDescriptor

/**
 * 音频播放器
 */
interface IPlayer {
    fun setDataSource(fd: FileDescriptor)
    fun setPlayerEventListener(listener: IPlayerEventListener?)
    fun prepareAsync()
    fun start()
    fun stop()
    fun reset()
    fun release()
}
