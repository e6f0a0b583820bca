/*
 * Supplies layout and view ids for the mini-program login screen, picking one of three layouts
 * from MiniProgramLoginGuideHelper. getLayoutId, qrImageId and guidInfo query the helper again on
 * every call. The ids they return therefore match the inflated layout only while the helper's
 * answers stay the same between reads. The remaining ids are fixed and must exist in whichever
 * layout is chosen.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.MiniProgramLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.MiniProgramLoginProviderGuideInfo
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini.MiniProgramLoginGuideHelper

import com.example.wechatui.R

class MiniProgramLoginProviderImpl : MiniProgramLoginProvider{
    override fun getLayoutId(): Int {
            // isMainlyByMiniProgram is checked first, so a device for which both checks are true
            // gets the mainly layout rather than the guide one.
            return if (MiniProgramLoginGuideHelper.isMainlyByMiniProgram()) {
                R.layout.account_activity_miniprogram_mainly_login
            } else if (MiniProgramLoginGuideHelper.isStudyDevice()) {
                R.layout.account_activity_miniprogram_guide_login
            } else {
                R.layout.account_activity_miniprogram_login
            }
        }
    override val weChatScanCodeButtonId: Int?
        get() = R.id.btn_wechat_qr
    override val weChatLoginButtonId: Int?
        get() = R.id.btn_wechat_login
    override val privacyAgreementCheckBoxId: Int
        get() = R.id.cb_agree_protocol
    override val privacyAgreementTextId: Int
        get() = R.id.tv_privacy_agreement
    override val hwLoginButtonId: Int?
        get() = R.id.btn_hw_login
    override val navCloseButtonId: Int
        get() = R.id.iv_black
    override val bgImageId: Int?
        get() = R.id.iv_root
    override fun otherPhoneLoginButtonId(): Int {
        return R.id.btn_other_phone_login
    }

    override fun oneKeyLoginButtonId(): Int {
        return R.id.btn_phone_login
    }

    override fun otherWayLogin(): Int? {
        return R.id.btn_login_by_phone
    }

    override fun otherWayLoginContainer(): Int? {
        return R.id.otherWayLogin
    }
    override val qrImageId: Int?
        get() {
            // Only the mainly layout is given a QR image id; every other case returns null.
            return if (MiniProgramLoginGuideHelper.isMainlyByMiniProgram()) {
                R.id.iv_qr
            } else {
                null
            }
        }
    override val guidInfo: MiniProgramLoginProviderGuideInfo?
        get() {
            // A study device gets the study guide ids even when the mainly check also holds,
            // although in that case getLayoutId chose the mainly layout.
            return if (MiniProgramLoginGuideHelper.isStudyDevice()) {
                MiniProgramLoginProviderStudyGuideInfoImpl()
            } else {
                null
            }
        }
}
