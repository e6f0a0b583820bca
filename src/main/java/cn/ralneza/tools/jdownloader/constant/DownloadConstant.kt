package cn.ralneza.tools.jdownloader.constant

/**
 *  @description：下载相关常量
 */
object DownloadConstant {

    /**
     *  数据库中保存下载记录的过期时间，15天
     */
    const val EXPIRE_DURATION = 15 * 24 * 60 * 60 * 1000

    /**
     *  最大并发数
     */
    const val MAX_CONCURRENCY = 5

    /**
     *  每个文件大块的大小，1000M
     */
    const val DEFAULT_BLOCK_SIZE = 1000 * 1024 * 1024L

    /**
     *  下载失败重试次数
     */
    const val DOWNLOAD_RETRY_TIME = 3

    /**
     *  内容大小
     */
    const val CONTENT_LENGTH = "content-length"

    /**
     * 指定下载块头部信息
     */
    const val RANGE = "Range"

    /**
     * 指定下载块头部信息
     */
    const val ACCEPT_RANGES = "Accept-Ranges"

    /**
     *  写文件缓冲区大小
     */
    const val DOWN_BUFF = 512 * 1024

    /**
     * 文件默认状态
     */
    const val DOWNLOAD_DEFAULT = 0

    /**
     * 文件下载成功
     */
    const val DOWNLOAD_SUCCESS = 1

    /**
     * 文件下载失败
     */
    const val DOWNLOAD_FAIL = 2
}
