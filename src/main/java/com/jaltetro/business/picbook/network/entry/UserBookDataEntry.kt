/*
 * Holds a list of per-book Data entries plus two totals. Each Data may nest Record items, and each
 * Record derives a file name from its URL.
 */
package com.jaltetro.business.picbook.network.entry

/**
 * 所有书信息的集合
 */
data class UserBookDataEntry(
    val data: List<Data>,
    val dataType: String,
    val useAPPDays: Int, // 使用App天数
    val wordCount: Int  // 阅读字数
) {

    /**
     * Every field defaults to null, so a Data can be built with any subset of fields.
     */
    data class Data(
        val bookId: String? = null,
        val createTime: Long? = null,
        val isAchieve: Int? = null,
        val isAsyncLock: Int? = null, // 0未同步解锁，1已同步解锁
        val isAvailable: Int? = null, // 是否可用 0不可用，1可用
        val isBuy: Int? = null, // 0未购买，1已购买
        val isCollectCards: Int? = null, //是否领取了收藏话题卡片， 0未收藏，1已收藏
        val isCoverAnimPlayed: Int? = null, // 是否播放封面动画 0未播放，1已播放
        val isDetailAnimPlayed: Int? = null, // 是否播放详情动画 0未播放，1已播放
        val isOpened: Int? = null, // 是否打开 0未打开（未买），1打开（已买）
        val isReaded: Int? = null, // 是否阅读，0未读，1已读
        val isUnLocked: Int? = null, // 是否解锁阅读  0没有 1有此权限，对应用户绘制的感悟内容判断这个是否是 1
        val readNumber: Int? = null, // 阅读次数
        val record: List<Record>? = null,
        val userBookId: Int? = null, // 畅读的绘本id
    ) {

        data class Record(
            val createTime: Long,
            var fileUrl: String,
            val pageId: Int,
        ) {
            /**
             * Takes the last path segment, then cuts off any query, so "a/b/c.png?x=1" gives
             * "c.png". It is recomputed on each read, so it follows changes to the mutable
             * fileUrl.
             */
            val fileName: String
                get() = fileUrl.split("/").last().split("?").first()
        }
    }
}
