package cn.ralneza.android.common.speedtest.bean

/**
 * :data：写一个数据
 * ：field serviceUrl:下载地址
 * ：field downloadSize:文件字节数
 * ：field downCastTime:耗时
 * ：field serviceIp:服务器ip
 * ：field isSuccess:判断是否成功，就是判断在规定时间是否下载到了规定数据
 */
data class SpeedTestResult(
    val serviceUrl: String,
    val downloadSize: Long,
    val downCastTime: Long,
    val serviceIp: String,
    val isSuccess: Boolean
)
