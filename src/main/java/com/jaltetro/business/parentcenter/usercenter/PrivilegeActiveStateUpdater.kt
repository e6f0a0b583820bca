/*
 * Shows or hides the pending-privilege notice icon and activate button, and stores the outcome in
 * the view model's isNeedActivePrivilege flag. A null privilege is treated the same as one with no
 * pending entries. In both cases the privilege label comes from the current PrivilegeFlow
 * privilege when there is one. Otherwise it falls back to a string that differs between the
 * to-be-activated and not-activated states.
 */
package com.jaltetro.business.parentcenter.usercenter

import com.jaltetro.base.component.view.setVisible
import com.jaltetro.business.parentcenter.R
import com.jaltetro.support.account.privilege.repository.PendingPrivilege
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow

/**
 * 更新待激活权益显示
 */
internal fun UserCenterFragment.updatePrivilegeActiveState(privilege: PendingPrivilege?) {
    val appPrivilege = PrivilegeFlow.instance.privilege()
    if (privilege != null && privilege.existPendingPrivilege()) {
        // 是否需要激活权益
        parentCenterViewModel.isNeedActivePrivilege = true
        mBinding.apply {
            ivPrivilegeActiveNotice.setVisible(true)
            btPrivilegeActive.setVisible(true)
            if (appPrivilege != null) {
                setVipPrivilegeText(appPrivilege)
            } else {
                tvPrivilege.text = getString(R.string.parent_center_vip_privilege_tobe_active)
            }
        }
    } else {
        // 无待激活权益
        parentCenterViewModel.isNeedActivePrivilege = false
        mBinding.apply {
            ivPrivilegeActiveNotice.setVisible(false)
            btPrivilegeActive.setVisible(false)
            if (appPrivilege != null) {
                setVipPrivilegeText(appPrivilege)
            } else {
                tvPrivilege.text = getString(R.string.parent_center_vip_privilege_nonactive)
            }
        }
    }
}
