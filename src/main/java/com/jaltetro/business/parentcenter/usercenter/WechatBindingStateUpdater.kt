/*
 * Switches the learning-report section between its bound and unbound look from the WeChat
 * official-account binding flag, setting the button label, the report title string and whether the
 * description line is shown.
 */
package com.jaltetro.business.parentcenter.usercenter

import android.view.View

import com.blankj.utilcode.util.StringUtils
import com.jaltetro.business.parentcenter.R

import timber.log.Timber

/**
 * 更新微信绑定状态显示
 */
internal fun UserCenterFragment.updateWechatBindingState(isBindWechat: Boolean) {
    Timber.i("微信公众号关注情况 isBindWechat >>> $isBindWechat")
    // 关注公众号 - 换绑解绑
    if (isBindWechat) {
        // 已绑定微信公众号
        mBinding.btLearnReport.updateButton("更换微信")
        mBinding.tvSherlockReport.text =
            StringUtils.getString(R.string.parent_center_sherlock_report_tips_bind_title)
        mBinding.tvSherlockReportDesc.visibility = View.VISIBLE
    } else {
        // 未绑定微信公众号
        mBinding.btLearnReport.updateButton("关注设置")
        mBinding.tvSherlockReport.text =
            StringUtils.getString(R.string.parent_center_sherlock_report_tips_unbind)
        // GONE rather than INVISIBLE, so the description takes no layout space while unbound.
        mBinding.tvSherlockReportDesc.visibility = View.GONE
    }
}
