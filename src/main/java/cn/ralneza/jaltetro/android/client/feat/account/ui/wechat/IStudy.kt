package cn.ralneza.jaltetro.android.client.feat.account.ui.wechat

import java.io.File

/**
 * 小程序登录页的学习引导（轮播图与音频），由接入方提供
 */
interface IStudy {
    fun isStudyDevice(): Boolean
    val bannerListData: ArrayList<StudyBannerItemData>?
    fun bannerTime(): Long
    fun audioId(): Int
    fun audioFile(): File?
}
