/*
 * Routes LogBean entries by level string. Each bean is first serialized to JSON with
 * LogManager.extraData merged in, and the entry is dropped if that fails. In debug builds the raw
 * content is also mirrored to logcat. INFO and above also go to xlogjojo with a content: prefix.
 * ERROR and FATAL also hand the unprefixed JSON to LoggerRunner.
 */
package cn.ralneza.android.core.base.newlogger.logger

import android.util.Log

import cn.ralneza.android.core.base.newlogger.api.LogManager
import cn.ralneza.android.core.base.newlogger.entity.LogBean
import cn.ralneza.android.core.base.newlogger.runner.LoggerRunner
import cn.ralneza.android.core.base.util.ktx.single.SingletonThreeArgsHolder

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject

import okhttp3.OkHttpClient

class WorkLogger(okHttpClient: OkHttpClient, customBaseUrl: String? = null, spaceKey: String? = null) {

    /**
     * Built from the same constructor arguments; save always goes through whichever runner this
     * field holds.
     */
    internal var loggerRunner: LoggerRunner = LoggerRunner(okHttpClient, customBaseUrl, spaceKey)

    companion object :
        SingletonThreeArgsHolder<WorkLogger, OkHttpClient, String, String>(::WorkLogger)

    fun log(logBean: LogBean) {
        val tag = logBean.tag
        val level = logBean.level
        val content = logBean.content
        // Serialization runs before the level check, so a failure suppresses even the DEBUG logcat
        // output.
        val finalLog = getFinalLog(logBean) ?: return
        val gzipLog = getGzipLog(finalLog)
        // Levels match exactly and case-sensitively; any other string logs nothing.
        when (level) {
            "DEBUG" -> {
                if (AppUtils.isAppDebug()) {
                    Log.d(tag, content)
                }
            }
            "INFO" -> {
                if (AppUtils.isAppDebug()) {
                    Log.i(tag, content)
                }
                com.tencent.mars.xlogjojo.Log.i(tag, gzipLog)
            }
            "WARN" -> {
                if (AppUtils.isAppDebug()) {
                    Log.w(tag, content)
                }
                com.tencent.mars.xlogjojo.Log.w(tag, gzipLog)
            }
            "ERROR" -> {
                if (AppUtils.isAppDebug()) {
                    Log.e(tag, content)
                }
                com.tencent.mars.xlogjojo.Log.e(tag, gzipLog)
                save(finalLog)
            }
            "FATAL" -> {
                if (AppUtils.isAppDebug()) {
                    Log.e(tag, content)
                }
                com.tencent.mars.xlogjojo.Log.f(tag, gzipLog)
                save(finalLog)
            }
        }
    }

    /**
     * Returns null if either serialization or the extra-data merge throws.
     */
    private fun getFinalLog(logBean: LogBean): String? {
        var json: String? = null
        try {
            json = GsonUtils.toJson(logBean)
        } catch (ignore: Exception) {
        }
        if (json == null) {
            return null
        }

        var finalLog: String? = null
        try {
            val map = GsonUtils.fromJson(json, JsonObject::class.java)
            // Merge the global extra data into the serialized log fields
            for (entry in (LogManager.extraData as MutableMap<Any, Any>).entries) {
                // JsonObject.add replaces existing members, so an extra key equal to a LogBean
                // field name overrides it.
                map.add(entry.key.toString(), GsonUtils.getGson().toJsonTree(entry.value))
            }
            finalLog = GsonUtils.toJson(map)
        } catch (ignore: Exception) {
        }

        return finalLog
    }

    /**
     * Only prefixes; {"level":"INFO"} becomes content:{"level":"INFO"}.
     */
    private fun getGzipLog(finalLog: String): String {
        return "content:${finalLog}"
    }

    private fun save(finalLog: String) {
        loggerRunner.loggerSave(finalLog)
    }
}
