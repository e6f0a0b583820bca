/*
 * Gives the ids of the bottom mask, middle mask and banner views. MiniProgramLoginProviderImpl
 * returns a new instance of this class as guide info, but only on study devices.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.MiniProgramLoginProviderGuideInfo

import com.example.wechatui.R

class MiniProgramLoginProviderStudyGuideInfoImpl : MiniProgramLoginProviderGuideInfo {
    override val bottomMaskViewId: Int
        get() = R.id.viewBottomMask
    override val middleMaskViewId: Int
        get() = R.id.viewMiddleMask
    override val bannerViewId: Int
        get() = R.id.banner
}
