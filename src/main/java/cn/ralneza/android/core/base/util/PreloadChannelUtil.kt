/*
 * Returns the preload channel from the first provider with a non-blank value, trying
 * BBKPreloadChannelUtil before HuaWeiPreloadUtils.
 */
package cn.ralneza.android.core.base.util

object PreloadChannelUtil {
    private var channelStaged: String? = null

    /**
     * 获取预装渠道
     */
    fun getPreloadChannel():String{
        var channel = channelStaged
        if (channel == null) {
            channel = getPreloadChannelFromProviders()
            // A blank result is cached as "", so later calls return it without asking the
            // providers again; a non-blank result is returned but not stored.
            if (channel.isBlank()) {
                channelStaged = ""
                channel = ""
            }
        }
        return channel
    }

    /**
     * 从 provider 获取预装渠道
     */
    private fun getPreloadChannelFromProviders(): String {
        val list = arrayListOf<PreloadChannelProvider>(BBKPreloadChannelUtil(), HuaWeiPreloadUtils())
        list.forEach {
            val channel = it.getPreloadChannel()
            if (channel.isNotBlank()) {
                return channel
            }
        }
        return ""
    }
}
