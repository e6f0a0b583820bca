package cn.ralneza.jaltetro.android.client.feat.account.player.base

interface IPlayerEventListener {
    fun onBufferingUpdate(mp: IPlayer, percent: Int)
    fun onCompletion(mp: IPlayer)
    fun onError(mp: IPlayer, what: Int, extra: Int, message: String?): Boolean
    fun onInfo(mp: IPlayer, what: Int, extra: Int): Boolean
    fun onPrepared(mp: IPlayer)
    fun onSeekComplete(mp: IPlayer?)
    fun onVideoSizeChanged(mp: IPlayer?, width: Int, height: Int)
}
