/*
 * Groups the nullable bizCode, intervalTime, minUrl and a nested MinPath value.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

data class MiniProgramInfoData(
    val bizCode: String?,
    val intervalTime: Long?, //轮询间隔
    val minUrl: String?,
    val minPath: MinPath?
)
