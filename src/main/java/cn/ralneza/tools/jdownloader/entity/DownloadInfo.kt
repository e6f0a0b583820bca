package cn.ralneza.tools.jdownloader.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 *  @description：下载信息实体类
 */
@Entity
data class DownloadInfo(
    /**
     *  文件索引号
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long,

    /**
     *  文件url
     */
    @ColumnInfo
    var url: String,

    /**
     *  文件路径
     */
    @ColumnInfo
    var path: String,

    /**
     *  文件名
     */
    @ColumnInfo
    var fileName: String,

    /**
     *  文件长度
     */
    @ColumnInfo
    var length: Long = 0,

    /**
     *  文件下载开始的位置
     */
    @ColumnInfo
    var startSize: Long = 0,

    /**
     *  文件下载结束的位置
     */
    @ColumnInfo
    var endSize: Long = 0,

    /**
     *  文件已下载的大小
     */
    @ColumnInfo
    var currentSize: Long = 0,

    /**
     *  文件下载时间
     */
    @ColumnInfo
    var downloadTime: Long = 0,

    /**
     *  文件下载状态
     */
    @ColumnInfo
    var status: Int = 0,

    /**
     *  文件分块个数
     */
    @ColumnInfo
    var blockCount: Int = 0,

    /**
     *  文件当前块号
     */
    @ColumnInfo
    var blockNum: Int = 0,
)
