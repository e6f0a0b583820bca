/*
 * Data class holding one picture book's listing data, from which it derives flags. type is 1 only
 * when showStyle equals "TargetWord" and 0 otherwise. isVip is read from showFree. Download state
 * comes from the mutable downloadProgress: null means no download has started, and 100 or more
 * counts as complete. getSafeContent cuts showContent to 10 characters before trimming.
 */
package com.jaltetro.business.picbook.book

/**
 * 绘本信息
 */
data class PicBookBooksVo(
    /**
     * 绘本集id
     */
    val albumId: Int,

    /**
     *绘本id
     */
    val pictureBookId: Int,

    /**
     * 绘本类型
     */
    val pictureBookType: Int,

    /**
     * 简介
     */
    val showInfo: String,

    /**
     * 内容
     */
    val showContent: String,

    /**
     *  0 会员  1 免费
     *
     * 需判断当前的用户和权益是否可以免费阅读
     */
    val showFree: Int,

    /**
     * 绘本顺序
     */
    val pictureBookOrder: Int,
    val coverUrl: String,

    /**
     * 展示样式
     */
    val showStyle: String,

    /**
     * 已下载的进度
     */
    var downloadProgress: Int? = null
) {

    /**
     * 绘本类型 1: Ella ; 0: Sherlock
     */
    val type: Int
        get() {
            // 绘本暂时限定为 showStyle=TargetWord 为 隐喻绘本，否则就是超能绘本
            return if (showStyle == "TargetWord") 1 else 0
        }

    /**
     *  付费绘本
     */
    val isVip: Boolean
        get() {
            // Only showFree 0 gives true, so 1 and any other value read as free.
            return showFree == 0
        }

    /**
     * 判断是否下载已完成
     */
    val downloadComplete: Boolean
        get() = (downloadProgress ?: 0) >= 100

    /**
     * 是否在下载中
     */
    val isDownloading: Boolean
        get() = downloadProgress?.let { it != 100 } ?: false

    /**
     * 内容截取最多10个字符，trim防止出现内容很短但是前面出现空格导致实际文字很少
     */
    val getSafeContent: String
        get() = showContent.take(10).trim()
}
