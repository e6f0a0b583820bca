/*
 * Pairs a nullable image url with a nullable landing url.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.wechat

data class StudyBannerItemData(
    val url: String?,
    val landUrl: String?
)
