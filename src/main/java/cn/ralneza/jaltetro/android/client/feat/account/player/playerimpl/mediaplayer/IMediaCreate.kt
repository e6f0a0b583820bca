package cn.ralneza.jaltetro.android.client.feat.account.player.playerimpl.mediaplayer

import android.media.MediaPlayer

/**
 * 创建（可能已 prepared 的）MediaPlayer
 */
fun interface IMediaCreate {
    fun create(): MediaPlayer?
}
