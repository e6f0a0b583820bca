package cn.ralneza.android.core.base.util

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.Utils

/**
 * app channel code utils
 */
object AppChannelCodeUtils {
    fun getChannelCode(): String{
        // Any device that lacks arm64-v8a or reports an x86 ABI gets "ralneza", whatever channel
        // the package carries.
        if(checkAbiNotSupport()){
            return "ralneza"
        }else{
            // Lowercased so the "Ralneza" fallback from AppChannelUtils matches "ralneza" in the set
            // below.
            val appChannelName = AppChannelUtils.getChannel(Utils.getApp()).lowercase()

            val specialChannelSet = setOf(
                "9xue",
                "bbg",
                "huawei",
                "jdf",
                "jinbang",
                "kuaiyitong",
                "meizu",
                "oppo",
                "readboy",
                "tencent",
                "ralneza",
                "vivo",
                "xiaobawang",
                "xiaomi",
                "xiwo",
                "xunfei",
                "youxuepai"
            )

            // 不在已知渠道集合内的渠道统一归为 tencent
            if(!specialChannelSet.contains(appChannelName)){
                return "tencent"
            }
            return appChannelName
        }
    }

    private fun checkAbiNotSupport(): Boolean{
        val abIs = DeviceUtils.getABIs()
        return !abIs.contains("arm64-v8a") || abIs.contains("x86_64") || abIs.contains("x86")
    }
}
