package cn.ralneza.android.core.base.util

/**
 * A device maker's way of telling the preload channel; "" when it has none.
 */
interface PreloadChannelProvider {
    fun getPreloadChannel(): String
}
