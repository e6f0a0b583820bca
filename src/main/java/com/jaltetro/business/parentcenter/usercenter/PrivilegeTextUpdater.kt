/*
 * Sets the VIP icon, label colour and label text from the given app privilege, then hides the
 * loading indicator. With no privilege it shows the off icon, and the text depends on the
 * isNeedActivePrivilege flag that updatePrivilegeActiveState sets. With a privilege it shows the
 * on icon, and the text is either the permanent label or an expiry date.
 */
package com.jaltetro.business.parentcenter.usercenter

import androidx.core.content.ContextCompat

import com.jaltetro.base.component.utils.DateFormatUtils
import com.jaltetro.business.parentcenter.R
import com.jaltetro.support.account.privilege.repository.AppPrivilege

/**
 * 更新权益文本显示
 */
internal fun UserCenterFragment.updatePrivilegeText(privilege: AppPrivilege?) {
    val privilegeText: String
    if (privilege == null) {
        mBinding.ivUserVip.setImageResource(R.drawable.ic_pc_vip_off)
        mBinding.tvPrivilege.setTextColor(ContextCompat.getColor(requireContext(), com.jaltetro.resources.R.color.color_content_88a7ad))
        privilegeText =
                if (parentCenterViewModel.isNeedActivePrivilege) {
                    getString(R.string.parent_center_vip_privilege_tobe_active)
                } else {
                    getString(R.string.parent_center_vip_privilege_nonactive)
                }
    } else {
        mBinding.ivUserVip.setImageResource(R.drawable.ic_pc_vip_on)
        mBinding.tvPrivilege.setTextColor(ContextCompat.getColor(requireContext(), com.jaltetro.resources.R.color.color_content_faa02d))
        privilegeText =
                if (privilege.isPermanentVip()) {
                    getString(R.string.parent_center_vip_privilege_permanent)
                } else {
                    // expireTime is multiplied by 1000 before formatting, so it is treated as
                    // seconds and converted to milliseconds; e.g. 86400 becomes 86400000.
                    val expiredTime = DateFormatUtils.normalDateFormat(privilege.expireTime * 1000)
                    getString(R.string.parent_center_vip_privilege_expired, expiredTime)
                }
    }
    mBinding.tvPrivilege.text = privilegeText
    // Reached on both branches, so every call ends the loading state.
    hideLoading()
}
