package com.jaltetro.business.parentcenter.usercenter

import android.view.View
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.business.parentcenter.network.UserSetInfo
import com.jaltetro.support.account.privilege.repository.AppPrivilege
import com.jaltetro.support.account.privilege.repository.PendingPrivilege

/*
 * The user centre's buttons and collectors: each hands the fragment to the class that holds its action.
 * Buttons ignore taps within 500 ms of the last and play the click sound.
 */
private const val DEBOUNCE_TIME = 500L

internal fun userNameEditClickListener(controllerFragment: UserCenterFragment): View.OnClickListener =
    ModifyDataClickListener(DEBOUNCE_TIME, true, controllerFragment)

internal fun logoutClickListener(controllerFragment: UserCenterFragment): View.OnClickListener =
    LogoutClickListener(DEBOUNCE_TIME, true, controllerFragment)

internal fun accountManagerClickListener(controllerFragment: UserCenterFragment): View.OnClickListener =
    AccountManagerClickListener(DEBOUNCE_TIME, true, controllerFragment)

internal fun refreshClickListener(controllerFragment: UserCenterFragment): View.OnClickListener =
    PrivilegeRefreshClickListener(DEBOUNCE_TIME, true, controllerFragment)

internal fun privilegeActiveClickListener(controllerFragment: UserCenterFragment): View.OnClickListener =
    ActivateVipClickListener(DEBOUNCE_TIME, true, controllerFragment)

internal fun learnReportClickListener(controllerFragment: UserCenterFragment): View.OnClickListener =
    FollowSettingsClickListener(DEBOUNCE_TIME, true, controllerFragment)

internal fun subscribeManageClickListener(controllerFragment: UserCenterFragment): View.OnClickListener =
    SubscriptionClickListener(DEBOUNCE_TIME, true, controllerFragment)

internal fun orderLogisticsClickListener(controllerFragment: UserCenterFragment): View.OnClickListener =
    LogisticsOrderClickListener(DEBOUNCE_TIME, true, controllerFragment)

internal fun activationCodeClickListener(controllerFragment: UserCenterFragment): View.OnClickListener =
    ActivationCodeClickListener(DEBOUNCE_TIME, true, controllerFragment)

internal fun userInfoCollector(controllerFragment: UserCenterFragment): suspend (ResponseWrapper<UserSetInfo>) -> Unit =
    { controllerFragment.handleUserInfoResponse(it) }

internal fun privilegeCollector(controllerFragment: UserCenterFragment): suspend (AppPrivilege?) -> Unit =
    { controllerFragment.updatePrivilegeText(it) }

internal fun pendingPrivilegeCollector(controllerFragment: UserCenterFragment): suspend (PendingPrivilege?) -> Unit =
    { controllerFragment.updatePrivilegeActiveState(it) }

internal fun bindWechatCollector(controllerFragment: UserCenterFragment): suspend (Boolean) -> Unit =
    { controllerFragment.updateWechatBindingState(it) }

internal fun logoutDialogListener(): SherlockCommonDialogFragment.SherlockDialogListener = LogoutDialogListener()

internal fun sherlockDialogListener(): SherlockCommonDialogFragment.SherlockDialogListener = RelaunchDialogListener()
