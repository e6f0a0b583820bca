/*
 * Resolves the app's distribution channel string. getAppChannel reads it through Walle and caches
 * it in mAppChannel, while the deprecated getChannel prefers a per-package text file and otherwise
 * uses the UMENG_CHANNEL application meta-data.
 */
package com.jaltetro.lib.base.core

import android.text.TextUtils

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.Utils
import com.meituan.android.walle.WalleChannelReader

object ChannelUtils {

    private var mAppChannel: String? = null

    @JvmStatic
    fun getAppChannel(): String {
            // Null or empty counts as unread, so the Walle lookup repeats on each call until it
            // yields text.
            if (TextUtils.isEmpty(mAppChannel)) {
                mAppChannel = WalleChannelReader.getChannel(Utils.getApp())
            }
            // Falls back to "ralneza" when Walle finds no channel.
            return mAppChannel ?: "ralneza"
        }

    /**
     * 读取渠道
     * 优先读取 internal渠道
     * 否则读取友盟统计渠道
     * @return String
     */
    @Deprecated("use getAppChannel instead")
    @JvmStatic
    fun getChannel(): String {
        val internalChannel = internalChannel
        return if (internalChannel.isNotEmpty()) {
            internalChannel
        } else {
            umRuleChannel
        }
    }

    private val umRuleChannel: String
        get() {
            val umRuleChannel = MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
            // A missing or empty value, or the text "null", becomes "Ralneza"; note the capital T,
            // unlike appChannel.
            return if (umRuleChannel.isNullOrEmpty() || umRuleChannel == "null") "Ralneza" else umRuleChannel
        }
    /**
     * Any Throwable while reading yields an empty string, which sends getChannel to the meta-data
     * value.
     */
    private val internalChannel: String
        get() = try {
            val packName = AppUtils.getAppPackageName()
            // Dots are dropped from the package name, so com.a.b maps to comab.txt.
            val path = "/data/etc/appchannel/" + packName.replace(".", "") + ".txt"
            LogUtils.d(path)
            FileIOUtils.readFile2String(path)
        } catch (th: Throwable) {
            ""
        }
}
