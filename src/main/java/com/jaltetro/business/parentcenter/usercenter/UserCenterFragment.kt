/*
 * Shows the parent-center user page: account details, privilege status and account actions. When
 * the view is created it starts three coroutines tied to the view lifecycle. They collect the
 * privilege, pending-privilege and WeChat-bind flows through collector factories. Each button gets
 * a listener factory, and both the collectors and the listeners are handed this fragment as
 * controllerFragment. Cached user info is drawn at once and a privilege refresh is emitted.
 * Results then arrive through the privilege flow rather than as return values. Each resume asks
 * the shared ViewModel again for user info and WeChat bind status.
 */
package com.jaltetro.business.parentcenter.usercenter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jaltetro.base.component.buried.BuriedManager
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.base.component.sherlock.SherlockFragment
import com.jaltetro.base.component.sherlock.webiew.WebViewEventListener
import com.jaltetro.base.component.sherlock.webiew.WebViewListenerRegister
import com.jaltetro.base.component.utils.DateFormatUtils
import com.jaltetro.base.imageloader.loadAvatar
import com.jaltetro.business.parentcenter.ParentCenterCommonUtils
import com.jaltetro.business.parentcenter.ParentCenterHelper
import com.jaltetro.business.parentcenter.ParentCenterViewModel
import com.jaltetro.business.parentcenter.R
import com.jaltetro.business.parentcenter.databinding.FragmentPcUserCenterBinding
import com.jaltetro.business.parentcenter.network.UserSetInfo
import com.jaltetro.support.account.privilege.repository.AppPrivilege
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import com.jaltetro.support.account.privilege.repository.PrivilegeRefresh
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.account.user.UserVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

class UserCenterFragment : SherlockFragment<FragmentPcUserCenterBinding>() {

    /**
     * Scoped to the host activity, so this fragment shares one ViewModel instance with anything
     * else in that activity that asks for it.
     */
    internal val parentCenterViewModel: ParentCenterViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //监听特权数据
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            PrivilegeFlow.instance.privilegeFlow()
                .collectLatest(privilegeCollector(controllerFragment = this@UserCenterFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            PrivilegeFlow.instance.pendingPrivilegeFlow()
                .collectLatest(pendingPrivilegeCollector(controllerFragment = this@UserCenterFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            ParentCenterHelper.isBindWechat().collectLatest(bindWechatCollector(this@UserCenterFragment))
        }

        // Reports a page-view event, tagged with the login state that the ViewModel reports.
        BuriedManager.trackEvent("\$AppViewScreen",JSONObject().apply {
            put("\$screen_name","用户中心页面")
            put("custom_state",parentCenterViewModel.reportUserLoginState())
        })
        mBinding.ivUserNameEdit.setOnClickListener(userNameEditClickListener(controllerFragment = this))
        mBinding.btLogout.setOnClickListener(logoutClickListener(controllerFragment = this))
        mBinding.btAccountManager.setOnClickListener(accountManagerClickListener(controllerFragment = this))
        mBinding.ivbRefresh.setOnClickListener(refreshClickListener(controllerFragment = this))
        mBinding.btPrivilegeActive.setOnClickListener(privilegeActiveClickListener(controllerFragment = this))
        mBinding.btLearnReport.setOnClickListener(learnReportClickListener(controllerFragment = this))
        mBinding.btPcSubscribeManage.setOnClickListener(subscribeManageClickListener(controllerFragment = this))
        mBinding.btPcOrderLogistics.setOnClickListener(orderLogisticsClickListener(controllerFragment = this))
        mBinding.btPcActivationCodeRedemption.setOnClickListener(activationCodeClickListener(controllerFragment = this))

        // Closing a WebView triggers a privilege refresh, so a privilege change made inside a web
        // page shows up here. The observer is attached to the view lifecycle and named after this
        // class.
        viewLifecycleOwner.lifecycle.addObserver(
            WebViewListenerRegister(
                javaClass.simpleName,
                object : WebViewEventListener {
                    override fun onWebViewClose() {
                        Timber.i("${javaClass.simpleName}接受到了WebView事件关闭")
                        queryPrivilege()
                    }
                }
            )
        )
        // Renders cached user data first, then asks for a privilege refresh without showing the
        // loading state.
        loadUserInfo()
        queryPrivilege()
    }

    /**
     * Permanent VIPs get a fixed label; everyone else gets a formatted expiry date.
     */
    fun setVipPrivilegeText(privilege: AppPrivilege) {
        val month = if (privilege.isPermanentVip()) {
            getString(R.string.parent_center_vip_privilege_permanent)
        } else {
            val date = DateFormatUtils.normalDateFormat(privilege.expireTime * 1000)
            getString(R.string.parent_center_vip_privilege_expired, date)
        }
        mBinding.tvPrivilege.text = month
    }

    override fun onResume() {
        super.onResume()
        requestUserInfo()
        requestWxBindStatus()
    }

    private fun requestWxBindStatus() {
        // Uses the fragment's lifecycleScope on the IO dispatcher, not the view's, so the request
        // runs until the fragment itself is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            parentCenterViewModel.requestWxBindStatus()
        }
    }


    private fun requestUserInfo() {
        //监听用户信息
        lifecycleScope.launch(Dispatchers.Main) {
            parentCenterViewModel.userInfo().collectLatest(userInfoCollector(this@UserCenterFragment))
        }
    }

    /**
     * Called with no argument, it only re-renders the cached user. With a UserSetInfo, it copies
     * seven profile fields into the cached user, or into a new empty UserVo if none is cached. It
     * then saves the result and renders it. If nothing is cached and no argument is given, nothing
     * is drawn.
     */
    fun loadUserInfo(userSetInfo: UserSetInfo? = null) {
        val userVo = if (null != userSetInfo) {
            val userInfoVo = UserHelper.getUserInfo() ?: UserVo()
            val updatedVo = userInfoVo.copy(
                nickName = userSetInfo.name,
                nicknameCheckStatus = userSetInfo.nicknameCheckStatus,
                avatar = userSetInfo.avatar,
                avatarDefault = userSetInfo.defaultHeader,
                avatarCheckStatus = userSetInfo.avatarCheckStatus,
                birthday = userSetInfo.birthday,
                gender = userSetInfo.gender
            )
            UserHelper.updateUserInfo(updatedVo)
            updatedVo
        } else {
            UserHelper.getUserInfo()
        }
        if (null != userVo) {
            if (userVo.hasAvatar()) {
                mBinding.ivUserAvatar.loadAvatar(this, userVo.avatar)
            } else {
                // With no custom avatar, a bundled default image is picked from the avatarDefault
                // value.
                val defaultAvatarRes = ParentCenterCommonUtils.getAvatarDefaultRes(userVo.avatarDefault)
                mBinding.ivUserAvatar.loadAvatar(this, defaultAvatarRes)
            }
            mBinding.tvUserName.text = ParentCenterCommonUtils.nicknameDisplay(userVo.getUserName(), userVo.isNameChecking(), true)
            mBinding.tvAccount.text = userVo.id
            // Shows the review label only while the avatar is under review, and hides it in every
            // other case.
            if (userVo.isAvatarChecking()) {
                mBinding.tvAvatarChecking.visibility = View.VISIBLE
            } else {
                mBinding.tvAvatarChecking.visibility = View.GONE
            }
        }
    }

    fun showLogoutDialog() {
        SherlockCommonDialogFragment.Builder()
            .setSherlockTitle(getString(R.string.parent_center_logout))
            .setSherlockContent(getString(R.string.parent_center_logout_tips))
            .setMajorButton(getString(R.string.pc_sure))
            .setMinorButton(getString(R.string.pc_cancel))
            .setConfigCloseEnable(true)
            .create()
            .apply {
                // The listener from logoutDialogListener() handles the confirm and cancel buttons.
                setSherlockDialogListener(logoutDialogListener())
            }
            .show(childFragmentManager, SherlockCommonDialogFragment::class.simpleName)
        BuriedManager.trackEvent("\$AppViewScreen",JSONObject().apply {
            put("\$screen_name","家长中心退出登录弹窗")
        })
    }

    /**
     * Only emits a refresh request and does not wait for it. The new privilege data comes back
     * through the privilegeFlow collector started in onViewCreated.
     */
    fun queryPrivilege(isShowLoading: Boolean = false) {
        if (isShowLoading) {
            showLoading()
        }
        PrivilegeFlow.instance.emitPrivilegeRefresh(PrivilegeRefresh(true))
    }

    /**
     * Login-expired dialog with a single confirm button. Closing is disabled, so the listener from
     * sherlockDialogListener() is the only way out of it.
     */
    fun showSherlockDialog() {
        SherlockCommonDialogFragment.Builder()
            .setSherlockTitle("提示")
            .setSherlockContent("登录状态失效，请重新登录")
            .setConfirmButton("确认")
            .setConfigCloseEnable(false)
            .create()
            .apply {
                setSherlockDialogListener(sherlockDialogListener())
            }
            .also {
                // Tracked in also, before show, so the event is recorded as the dialog is built.
                BuriedManager.trackEvent("\$AppViewScreen",JSONObject().put("\$screen_name","异常弹窗").apply {
                    put("custom_state","登录状态失效")
                })
            }
            .show(childFragmentManager)
    }

}
