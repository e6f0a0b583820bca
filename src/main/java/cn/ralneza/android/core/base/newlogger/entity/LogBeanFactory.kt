package cn.ralneza.android.core.base.newlogger.entity

import cn.ralneza.android.core.base.newlogger.api.LogManager

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils

import java.util.UUID

import cn.ralneza.android.core.base.util.deviceutils.DeviceUtils as RalnezaDeviceUtils

object LogBeanFactory {

    /**
     * These strings go into LogBean.type as they are, so renaming one changes how existing logs
     * are classified.
     */
    private const val LOG_TYPE_API_REQUEST: String = "apiRequest"
    private const val LOG_TYPE_FILE_REQUEST: String = "fileRequest"
    private const val LOG_TYPE_GENERAL: String = "generalLog"

    /**
     * 创建一个网络请求信息
     *
     * @param apiRequestInfo 网络请求信息
     * @param logPriority    日志等级：如 "DEBUG", "INFO", "WARN", "ERROR"，默认 ERROR
     * @return LogBean
     */
    fun createApiRequest(
        apiRequestInfo: ApiRequestInfo,
        logPriority: String = "ERROR"
    ): LogBean {
        val content = GsonUtils.toJson(apiRequestInfo)
        // The tag is left empty here, unlike createApiRequestNew.
        return createLogBean(LOG_TYPE_API_REQUEST, "", content, logPriority)
    }

    /**
     * 创建一个网络请求信息
     *
     * @param data 网络请求信息
     * @param logPriority 日志等级：如 "DEBUG", "INFO", "WARN", "ERROR"，默认 ERROR
     * @param success true：请求成功； false：请求失败
     * @return LogBean
     */
    fun createApiRequestNew(
        success: Boolean,
        data: NetworkLog,
        logPriority: String = "ERROR"
    ): LogBean {
        // Success appears only in the tag, because NetworkLog has no success field.
        val tag = when (success) {
            true -> "网络模块:成功"
            false -> "网络模块:失败"
        }
        val content = GsonUtils.toJson(data)
        return createLogBean(LOG_TYPE_API_REQUEST, tag, content, logPriority)
    }

    /**
     * 创建一个文件请求信息
     *
     * @param fileRequestInfo 文件请求信息
     * @param logPriority     日志等级：如 "DEBUG", "INFO", "WARN", "ERROR"，默认 INFO
     * @return LogBean
     */
    fun createFileRequest(
        fileRequestInfo: FileRequestInfo,
        logPriority: String = "INFO"
    ): LogBean {
        val content = GsonUtils.toJson(fileRequestInfo)
        return createLogBean(LOG_TYPE_FILE_REQUEST, "", content, logPriority)
    }

    /**
     * 创建一个文件请求信息
     *
     * @param data 网络请求信息
     * @param logPriority 日志等级：如 "DEBUG", "INFO", "WARN", "ERROR"，默认 INFO
     * @param success true：请求成功； false：请求失败
     * @return LogBean
     */
    fun createFileRequestNew(
        success: Boolean,
        data: NetworkLog,
        logPriority: String = "INFO"
    ): LogBean {
        // These are the same tags the API variant uses, so only type tells file logs from API
        // logs.
        val tag = when (success) {
            true -> "网络模块:成功"
            false -> "网络模块:失败"
        }
        val content = GsonUtils.toJson(data)
        return createLogBean(LOG_TYPE_FILE_REQUEST, tag, content, logPriority)
    }

    /**
     * 创建通用日志
     *
     * @param tag         日志标签名（用于分类或搜索）
     * @param content     日志内容，建议为 JSON 字符串或结构化文本
     * @param logPriority 日志等级：如 "DEBUG", "INFO", "WARN", "ERROR"
     * @return LogBean
     */
    fun createGeneralLog(tag: String, content: String, logPriority: String): LogBean {
        // There is no default level, so the caller must always choose one.
        return createLogBean(LOG_TYPE_GENERAL, tag, content, logPriority)
    }

    /**
     * 创建LogBean
     *
     * @param type        日志类型：如 "generalLog", "apiRequest"
     * @param tag         日志标签名（用于分类或搜索）
     * @param content     日志内容，建议为 JSON 字符串或结构化文本
     * @param logPriority 日志等级：如 "DEBUG", "INFO", "WARN", "ERROR"
     * @return LogBean
     */
    private fun createLogBean(
        type: String,
        tag: String,
        content: String,
        logPriority: String
    ): LogBean {
        // Every call draws a new random UUID and the current time, so two beans with identical
        // content still differ. Package, version and device fields are read at creation time, and
        // deviceId is whatever LogManager holds at that moment. clientType keeps its default
        // "App". deviceModel is manufacturer and model joined by one space.
        return LogBean(
            id = UUID.randomUUID().toString(),
            appId = AppUtils.getAppPackageName(),
            level = logPriority,
            time = System.currentTimeMillis(),
            clientVersion = AppUtils.getAppVersionName(),
            clientVersionCode = AppUtils.getAppVersionCode().toString(),
            deviceId = LogManager.deviceId,
            deviceModel = DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel(),
            deviceOS = RalnezaDeviceUtils.getSystemName(),
            deviceOSVersion = RalnezaDeviceUtils.getSystemVersion(),
            type = type,
            content = content,
            tag = tag
        )
    }

}
