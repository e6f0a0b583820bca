/*
 * Wraps Bugly crash reporting and logging behind one singleton, plus static helpers in the
 * companion object. Instance methods forward user ID, app version, custom data, scene tags, caught
 * exceptions and test crashes straight to CrashReport. The companion object offers a JSON-based
 * Bugly logger, an older tag-and-level logger that writes to either Bugly or Android Log, and
 * Bugly initialisation. initBugly must run before the other Bugly calls can report anything.
 */
package com.jaltetro.biz.log

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.jaltetro.lib.base.core.JoJoDevicesUtils
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject

/**
 * The constructor is private, so callers reach the instance methods only through the companion's
 * instance property.
 */
class LogHelper private constructor() {

    /**
     * @brief 设置用户标识
     * @param userId
     */
    fun setUserIdentifier(userId: String) {
        CrashReport.setUserId(userId)
    }

    /**
     * @brief 设置app版本号
     * @param context
     * @param appVersion app版本
     */
    fun updateAppVersion(context: Context, appVersion: String) {
        CrashReport.setAppVersion(context, appVersion)
    }

    /**
     * @brief 更新一条自定义数据
     * @param context
     * @param userKey 自定义key
     * @param userValue 自定义value
     */
    fun setUserValue(context: Context, userKey: String, userValue: String) {
        CrashReport.putUserData(context, userKey, userValue)
    }

    /**
     * @brief 获取所有自定义数据的key
     * @param context
     */
    fun allUserValues(context: Context) {
        // The keys returned by CrashReport are not passed back to the caller.
        CrashReport.getAllUserDataKeys(context)
    }

    /**
     * @brief 设置场景标签
     * @param context
     * @param tag
     */
    fun setTag(context: Context, tag: Int) {
        CrashReport.setUserSceneTag(context, tag)
    }

    /**
     * @brief 获取当前场景标签
     * @param context
     * @return
     */
    fun currentTag(context: Context): Int {
        // Returns whatever scene tag id CrashReport currently holds for this context.
        return CrashReport.getUserSceneTagId(context)
    }

    /**
     * @brief 发送一个自定义的错误
     * @param throwable
     */
    fun reportException(throwable: Throwable) {
        // reportException and reportError both go through the same postCatchedException call.
        CrashReport.postCatchedException(throwable)
    }

    /**
     * @brief 发送一个自定义的错误
     * @param throwable
     */
    fun reportError(throwable: Throwable) {
        CrashReport.postCatchedException(throwable)
    }

    /**
     * @brief 获取设备唯一标识
     * @param context
     * @return
     */
    fun sdkVersion(context: Context): String {
        // Despite the method name, this returns the device ID that CrashReport uses.
        return CrashReport.getDeviceID(context)
    }

    /**
     * @brief 测试ANR错误上报
     */
    fun testBuglyANRCrash() {
        // The three test methods ask Bugly to raise a real ANR, Java crash or native crash in this
        // process, so call them only to check reporting.
        CrashReport.testANRCrash()
    }

    /**
     * @brief 测试Java崩溃上报
     */
    fun testBuglyJavaCrash() {
        CrashReport.testJavaCrash()
    }

    /**
     * @brief 测试Native崩溃上报
     */
    fun testBuglyNativeCrash() {
        CrashReport.testNativeCrash()
    }


//    ##################### 以下是日志工具 ###########################

    companion object {

        /**
         * The first access builds the object under a lock, and every later read gets that same
         * object.
         */
        val instance: LogHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LogHelper()
        }

        /**
         * Derives a log tag from the caller's class. It takes the stack trace of a fresh Throwable
         * and reads the frame at a fixed depth.
         */
        private fun getTag(str: String?): String? {
            val s = Throwable()
            val st = s.stackTrace
            if (st.size < 3 && TextUtils.isEmpty(str)) {
                return null
            }
            // Because the depth is fixed, adding or removing a call layer between the caller and
            // getTag changes which class gets named.
            val thisMethodStack = st[3]
            // Keeps the simple class name: "a.b.MainActivity" gives "MainActivity". A name with no
            // dot gives -1 + 1 = 0, so the whole name is kept.
            val lastIndex = thisMethodStack.className.lastIndexOf('.') + 1
            val className = thisMethodStack.className.substring(lastIndex)
            val tag = StringBuilder()
            // Module "Net" with class "MainActivity" gives the tag "Net  MainActivity", joined by
            // two spaces.
            if (str != null) {
                tag.append(str).append("  ")
            }
            tag.append(className)
            tag.length
            return tag.toString()
        }

        /**
         * @brief 使用Bugly平台日志记录。
         * @param tag 日志tag
         * @param content 日志内容
         * @param level 日志等级，支持debug、info、warn、error、fatal
         * @param type 日志类型
         * @param time 时间戳
         */
        @JvmStatic
        fun log(tag: String?, content: String?, level: String? = "debug", type: String? = "generalLog", time: Long = System.currentTimeMillis()) {
            // Java callers can pass null explicitly, which bypasses the Kotlin defaults, so each
            // null is replaced again here.
            val tagTemp = tag ?: "JoJo"
            val contentTemp = content ?: ""
            val levelTemp = level ?: "debug"
            val typeTemp = type ?: "generalLog"

            val content = JSONObject()
            content.put("tag", tagTemp)
            content.put("content", contentTemp)
            content.put("level", levelTemp)
            content.put("type", typeTemp)
            content.put("time", time)
            val report = content.toString()
            // The level is lower-cased, so "ERROR" matches "error". "fatal" is logged at error
            // level, and a level such as "trace" matches no branch, so nothing is written. The
            // Bugly tag is always "JoJo"; the caller's tag only appears inside the JSON.
            when (levelTemp.lowercase()) {
                "debug" -> BuglyLog.d("JoJo", report)
                "info" -> BuglyLog.i("JoJo", report)
                "warn" -> BuglyLog.w("JoJo", report)
                "error" -> BuglyLog.e("JoJo", report)
                "fatal" -> BuglyLog.e("JoJo", report)
            }
        }

        /**
         * These values are checked only by logMessage's when blocks; a value none of them names
         * falls to their else branch.
         */
        const val LEVEL_OFF = 0;    // 关闭日志开关
        const val LEVEL_ERROR = 1;  // 开启错误日志开关
        const val LEVEL_WARN = 2;   // 开启警告日志开关
        const val LEVEL_INFO = 3;   // 开启一般信息日志开关
        const val LEVEL_DEBUG = 4;  // 开启调试日志开关
        const val LEVEL_VERBOSE = 5;// 开启细节信息日志开关

        /**
         * logMessage sends any platform value other than PLATFORM_BUYLY to the system Log.
         */
        const val PLATFORM_BUYLY = 1    // 在Bugly平台日志记录
        const val PLATFORM_JOJO = 2     // 使用系统Log记录
        /**
         * @brief 日志工具方法。
         * @param message 日志消息。
         * @param moduleName 日志模块名称，默认值为null。
         * @param logLevel 日志等级，默认值为[LEVEL_VERBOSE]。
         * @param platform 记录平台，默认为[PLATFORM_JOJO]。使用[PLATFORM_BUYLY]则会在Bugly平台记录。
         */
        @Deprecated("使用方法log")
        @JvmStatic
        fun logMessage(message: String? = null, moduleName: String? = null, logLevel: Int = LEVEL_VERBOSE, platform: Int = PLATFORM_JOJO) {
            // The tag ends up as "<module>  <Class>:", or just ":" when getTag returns null.
            val tag = StringBuilder()
            getTag(moduleName)?.let {
                tag.append(it)
            }
            tag.append(":")
            val tagTemp = tag.toString()
            val messageTemp = message ?: ""
            if (platform == PLATFORM_BUYLY) {
                // On Bugly, any level not listed, including LEVEL_VERBOSE, is logged as error.
                when (logLevel) {
                    LEVEL_ERROR -> BuglyLog.e(tagTemp, messageTemp)
                    LEVEL_WARN -> BuglyLog.w(tagTemp, messageTemp)
                    LEVEL_INFO -> BuglyLog.i(tagTemp, messageTemp)
                    LEVEL_DEBUG -> BuglyLog.d(tagTemp, messageTemp)
                    else -> BuglyLog.e(tagTemp, messageTemp)
                }
            } else {
                // On the system Log, any level not listed is logged as verbose.
                when (logLevel) {
                    LEVEL_ERROR -> Log.e(tagTemp, messageTemp)
                    LEVEL_WARN -> Log.w(tagTemp, messageTemp)
                    LEVEL_INFO -> Log.i(tagTemp, messageTemp)
                    LEVEL_DEBUG -> Log.d(tagTemp, messageTemp)
                    else -> Log.v(tagTemp, messageTemp)
                }
            }
        }

        /**
         * 上报异常信息
         */
        @JvmStatic
        fun postException(id: Int, str1: String, str2: String, str3: String) {
            // Forwards the id and the three strings unchanged, together with a fixed one-entry
            // extra-data map.
            CrashReport.postException(id, str1, str2, str3, mapOf("" to ""))
        }

        // ##################### 以下是封装的bugly初始化方法 ###########################
        fun initBugly(context: Context, appId: String, channel: String? = null, version: String? = null, packageName: String? = null, deviceId: String = JoJoDevicesUtils.getUniqueDeviceId(), isDebug: Boolean = false) {
            // A strategy is built only if channel, version or packageName is given; deviceId or
            // isDebug alone does not create one. The deviceId default is still computed on every
            // call, even when no strategy is built.
            val strategy =
                if (channel == null && version == null && packageName == null) {
                    null
                } else {
                    // Both the strategy and the initialisation use the application context rather
                    // than the context passed in.
                    val userStrategy = CrashReport.UserStrategy(context.applicationContext)
                    userStrategy.setAppChannel(channel)
                    userStrategy.setAppVersion(version)
                    userStrategy.setAppPackageName(packageName)
                    userStrategy.setDeviceID(deviceId)
                    userStrategy
                }
            CrashReport.initCrashReport(context.applicationContext, appId, isDebug, strategy)
        }
    }
}
