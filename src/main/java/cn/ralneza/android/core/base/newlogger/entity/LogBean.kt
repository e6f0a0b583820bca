package cn.ralneza.android.core.base.newlogger.entity

/**
 * 字段名	类型	必填	说明
 * appId	string	是	应用 ID（如包名）
 * level	string	是	日志等级：如 "DEBUG", "INFO", "WARN", "ERROR"
 * time	long	是	日志时间戳（毫秒）
 * clientVersion	string	是	客户端版本号（如 1.2.3）
 * clientVersionCode	string	是	客户端版本号（如 124）
 * deviceId	string	是	设备唯一身份标识
 * deviceModel	string	是	设备型号
 * deviceOS	string	是	设备操作系统名称（如 Android）
 * deviceOSVersion	string	是	操作系统版本（如 9, iOS 14.2）
 * type	string	是	日志类型：如 "apiRequest", "generalLog"
 * content	string	是	日志内容，建议为 JSON 字符串或结构化文本
 * tag	string	是	日志标签名（用于分类或搜索）
 * clientType	string	是	日志的客户端类型
 */
data class LogBean(
    var id: String,
    var appId: String,
    var level: String,
    var time: Long,
    var clientVersion: String,
    var clientVersionCode: String,
    var deviceId: String,
    var deviceModel: String,
    var deviceOS: String,
    var deviceOSVersion: String,
    var type: String,
    var content: String,
    var tag: String,
    var clientType: String = "App"
)
