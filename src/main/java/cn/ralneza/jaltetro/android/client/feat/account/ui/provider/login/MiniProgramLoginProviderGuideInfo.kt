package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login

/**
 * 小程序登录页学习引导的视图 ID
 */
interface MiniProgramLoginProviderGuideInfo {
    val bottomMaskViewId: Int
    val middleMaskViewId: Int
    val bannerViewId: Int
}
