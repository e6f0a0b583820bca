package cn.ralneza.android.core.base.util

import android.content.Context
import com.bytedance.hume.readapk.HumeSDK
import com.meituan.android.walle.WalleChannelReader

/**
 * app channel utils
 */
object AppChannelUtils {
    /**
     * Sources are tried in order: preload file, Walle, then HumeSDK. The first non-blank value
     * wins, so whitespace-only counts as absent. If none is found, "Ralneza" is returned.
     */
    fun getChannel(context: Context): String {
        val internalChannel = getInternalChannel()
        if (internalChannel.isNotBlank())
            return internalChannel

        val walleChannel =  WalleChannelReader.getChannelInfo(context)?.channel ?: ""
        if (walleChannel.isNotBlank())
            return walleChannel

        val humeSdkChannel = HumeSDK.getChannel(context) ?: ""
        if (humeSdkChannel.isNotBlank()){
            return humeSdkChannel
        }

        return "Ralneza"
    }

    private fun getInternalChannel(): String{
        return PreloadChannelUtil.getPreloadChannel()
    }
}
