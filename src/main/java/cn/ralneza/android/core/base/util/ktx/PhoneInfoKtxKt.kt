/*
 * Top-level properties that read IMEI and IMSI through PhoneUtils on each access. Any thrown
 * exception is logged and turned into an empty string, while a null result is returned as is.
 */
@file:JvmName("PhoneInfoKtxKt")

package cn.ralneza.android.core.base.util.ktx

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PhoneUtils

val safeIMEI: String?
    get() {
        var imei: String? = ""
        try {
            imei = PhoneUtils.getIMEI()
        } catch (e: Exception) {
            LogUtils.e("错误信息：" + e.localizedMessage)
            imei = ""
        }

        return imei
    }

val safeIMSI: String?
    get() {
        var imsi: String? = ""
        try {
            imsi = PhoneUtils.getIMSI()
        } catch (e: Exception) {
            LogUtils.e("错误信息：" + e.localizedMessage)
            imsi = ""
        }

        return imsi
    }
