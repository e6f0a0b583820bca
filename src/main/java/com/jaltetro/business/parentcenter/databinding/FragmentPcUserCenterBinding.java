/*
 * Binds the views of the fragment_pc_user_center layout to typed fields so callers can reach them
 * without doing their own id lookups. A caller either inflates the layout through one of the
 * inflate methods, which both end in bind, or passes an already inflated tree straight to bind.
 * bind looks up twenty-eight child views by id in a fixed order. It then hands them, with the root
 * cast to ConstraintLayout, to the private constructor, so an instance exists only when every view
 * was found. If any lookup fails, no instance is created and a NullPointerException names the
 * missing resource.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockButton;
import com.jaltetro.base.component.widget.SherlockIconButton;
import com.jaltetro.base.component.widget.SherlockLinearLayout;
import com.jaltetro.business.parentcenter.R;

/**
 * Every reference is final and set once, so an instance describes one inflated tree; calling bind
 * again on the same tree gives a new object holding the same view instances.
 */
public final class FragmentPcUserCenterBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockButton btAccountManager;

  @NonNull
  public final SherlockButton btLearnReport;

  @NonNull
  public final SherlockButton btLogout;

  /**
   * Typed as SherlockLinearLayout rather than SherlockButton, so code that handles it alongside
   * the other bt fields cannot use it as a SherlockButton.
   */
  @NonNull
  public final SherlockLinearLayout btPcActivationCodeRedemption;

  @NonNull
  public final SherlockButton btPcOrderLogistics;

  @NonNull
  public final SherlockButton btPcSubscribeManage;

  @NonNull
  public final SherlockButton btPrivilegeActive;

  /**
   * guideMenu and guideVip are a Guideline and a Space, yet they are still required views, so bind
   * fails if the layout drops either of them.
   */
  @NonNull
  public final Guideline guideMenu;

  @NonNull
  public final Space guideVip;

  @NonNull
  public final AppCompatImageView ivPrivilegeActiveNotice;

  @NonNull
  public final AppCompatImageView ivUserAvatar;

  @NonNull
  public final SherlockIconButton ivUserNameEdit;

  @NonNull
  public final AppCompatImageView ivUserVip;

  @NonNull
  public final SherlockIconButton ivbRefresh;

  @NonNull
  public final AppCompatTextView tvAccount;

  @NonNull
  public final AppCompatTextView tvAccountTitle;

  @NonNull
  public final AppCompatTextView tvAvatarChecking;

  @NonNull
  public final AppCompatTextView tvCustomServerTitle;

  @NonNull
  public final AppCompatTextView tvPrivilege;

  @NonNull
  public final AppCompatTextView tvPrivilegeTitle;

  @NonNull
  public final AppCompatTextView tvSherlockReport;

  @NonNull
  public final AppCompatTextView tvSherlockReportDesc;

  @NonNull
  public final AppCompatTextView tvSherlockReportTitle;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * The four container fields are typed as plain View, so any view class with the matching id
   * satisfies the lookup, but callers get only View methods without a cast.
   */
  @NonNull
  public final View vAccountContainer;

  @NonNull
  public final View vCustomServerContainer;

  @NonNull
  public final View vPrivilegeContainer;

  @NonNull
  public final View vSherlockReportContainer;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument; the
   * constructor only stores references and does no lookups of its own.
   */
  private FragmentPcUserCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockButton btAccountManager, @NonNull SherlockButton btLearnReport,
      @NonNull SherlockButton btLogout, @NonNull SherlockLinearLayout btPcActivationCodeRedemption,
      @NonNull SherlockButton btPcOrderLogistics, @NonNull SherlockButton btPcSubscribeManage,
      @NonNull SherlockButton btPrivilegeActive, @NonNull Guideline guideMenu,
      @NonNull Space guideVip, @NonNull AppCompatImageView ivPrivilegeActiveNotice,
      @NonNull AppCompatImageView ivUserAvatar, @NonNull SherlockIconButton ivUserNameEdit,
      @NonNull AppCompatImageView ivUserVip, @NonNull SherlockIconButton ivbRefresh,
      @NonNull AppCompatTextView tvAccount, @NonNull AppCompatTextView tvAccountTitle,
      @NonNull AppCompatTextView tvAvatarChecking, @NonNull AppCompatTextView tvCustomServerTitle,
      @NonNull AppCompatTextView tvPrivilege, @NonNull AppCompatTextView tvPrivilegeTitle,
      @NonNull AppCompatTextView tvSherlockReport, @NonNull AppCompatTextView tvSherlockReportDesc,
      @NonNull AppCompatTextView tvSherlockReportTitle, @NonNull AppCompatTextView tvUserName,
      @NonNull View vAccountContainer, @NonNull View vCustomServerContainer,
      @NonNull View vPrivilegeContainer, @NonNull View vSherlockReportContainer) {
    this.rootView = rootView;
    this.btAccountManager = btAccountManager;
    this.btLearnReport = btLearnReport;
    this.btLogout = btLogout;
    this.btPcActivationCodeRedemption = btPcActivationCodeRedemption;
    this.btPcOrderLogistics = btPcOrderLogistics;
    this.btPcSubscribeManage = btPcSubscribeManage;
    this.btPrivilegeActive = btPrivilegeActive;
    this.guideMenu = guideMenu;
    this.guideVip = guideVip;
    this.ivPrivilegeActiveNotice = ivPrivilegeActiveNotice;
    this.ivUserAvatar = ivUserAvatar;
    this.ivUserNameEdit = ivUserNameEdit;
    this.ivUserVip = ivUserVip;
    this.ivbRefresh = ivbRefresh;
    this.tvAccount = tvAccount;
    this.tvAccountTitle = tvAccountTitle;
    this.tvAvatarChecking = tvAvatarChecking;
    this.tvCustomServerTitle = tvCustomServerTitle;
    this.tvPrivilege = tvPrivilege;
    this.tvPrivilegeTitle = tvPrivilegeTitle;
    this.tvSherlockReport = tvSherlockReport;
    this.tvSherlockReportDesc = tvSherlockReportDesc;
    this.tvSherlockReportTitle = tvSherlockReportTitle;
    this.tvUserName = tvUserName;
    this.vAccountContainer = vAccountContainer;
    this.vCustomServerContainer = vCustomServerContainer;
    this.vPrivilegeContainer = vPrivilegeContainer;
    this.vSherlockReportContainer = vSherlockReportContainer;
  }

  /**
   * Returns the same root instance on every call, which is the view that bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent-derived LayoutParams
   * and the root stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentPcUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to LayoutInflater only so the root's layout_ attributes become LayoutParams
   * of the parent's type; attaching is always left to the explicit addView below.
   */
  @NonNull
  public static FragmentPcUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pc_user_center, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing the exception is thrown while the
    // root is already a child of parent.
    return bind(root);
  }

  /**
   * Only the first missing view is reported, so fixing it may reveal another on the next run.
   * Example: if tv_account and tv_user_name were both absent, the message names tv_account,
   * because its lookup comes earlier in the sequence.
   */
  @NonNull
  public static FragmentPcUserCenterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // id is assigned before each lookup, so at any break it still holds the id whose lookup just
      // failed.
      id = R.id.bt_account_manager;
      // A view that has this id but a different class is not reported as missing; the generic
      // result is cast to the declared type, and that cast throws ClassCastException.
      SherlockButton btAccountManager = ViewBindings.findChildViewById(rootView, id);
      if (btAccountManager == null) {
        break missingId;
      }

      id = R.id.bt_learn_report;
      SherlockButton btLearnReport = ViewBindings.findChildViewById(rootView, id);
      if (btLearnReport == null) {
        break missingId;
      }

      id = R.id.bt_logout;
      SherlockButton btLogout = ViewBindings.findChildViewById(rootView, id);
      if (btLogout == null) {
        break missingId;
      }

      id = R.id.bt_pc_activation_code_redemption;
      SherlockLinearLayout btPcActivationCodeRedemption = ViewBindings.findChildViewById(rootView, id);
      if (btPcActivationCodeRedemption == null) {
        break missingId;
      }

      id = R.id.bt_pc_order_logistics;
      SherlockButton btPcOrderLogistics = ViewBindings.findChildViewById(rootView, id);
      if (btPcOrderLogistics == null) {
        break missingId;
      }

      id = R.id.bt_pc_subscribe_manage;
      SherlockButton btPcSubscribeManage = ViewBindings.findChildViewById(rootView, id);
      if (btPcSubscribeManage == null) {
        break missingId;
      }

      id = R.id.bt_privilege_active;
      SherlockButton btPrivilegeActive = ViewBindings.findChildViewById(rootView, id);
      if (btPrivilegeActive == null) {
        break missingId;
      }

      id = R.id.guide_menu;
      Guideline guideMenu = ViewBindings.findChildViewById(rootView, id);
      if (guideMenu == null) {
        break missingId;
      }

      id = R.id.guide_vip;
      Space guideVip = ViewBindings.findChildViewById(rootView, id);
      if (guideVip == null) {
        break missingId;
      }

      id = R.id.iv_privilege_active_notice;
      AppCompatImageView ivPrivilegeActiveNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivilegeActiveNotice == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      AppCompatImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.iv_user_name_edit;
      SherlockIconButton ivUserNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivUserNameEdit == null) {
        break missingId;
      }

      id = R.id.iv_user_vip;
      AppCompatImageView ivUserVip = ViewBindings.findChildViewById(rootView, id);
      if (ivUserVip == null) {
        break missingId;
      }

      id = R.id.ivb_refresh;
      SherlockIconButton ivbRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivbRefresh == null) {
        break missingId;
      }

      id = R.id.tv_account;
      AppCompatTextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_account_title;
      AppCompatTextView tvAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      id = R.id.tv_avatar_checking;
      AppCompatTextView tvAvatarChecking = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarChecking == null) {
        break missingId;
      }

      id = R.id.tv_custom_server_title;
      AppCompatTextView tvCustomServerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomServerTitle == null) {
        break missingId;
      }

      id = R.id.tv_privilege;
      AppCompatTextView tvPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilege == null) {
        break missingId;
      }

      id = R.id.tv_privilege_title;
      AppCompatTextView tvPrivilegeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeTitle == null) {
        break missingId;
      }

      id = R.id.tv_sherlock_report;
      AppCompatTextView tvSherlockReport = ViewBindings.findChildViewById(rootView, id);
      if (tvSherlockReport == null) {
        break missingId;
      }

      id = R.id.tv_sherlock_report_desc;
      AppCompatTextView tvSherlockReportDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSherlockReportDesc == null) {
        break missingId;
      }

      id = R.id.tv_sherlock_report_title;
      AppCompatTextView tvSherlockReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSherlockReportTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The container lookups ask only for View, so they can never fail on class, only on absence.
      id = R.id.v_account_container;
      View vAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (vAccountContainer == null) {
        break missingId;
      }

      id = R.id.v_custom_server_container;
      View vCustomServerContainer = ViewBindings.findChildViewById(rootView, id);
      if (vCustomServerContainer == null) {
        break missingId;
      }

      id = R.id.v_privilege_container;
      View vPrivilegeContainer = ViewBindings.findChildViewById(rootView, id);
      if (vPrivilegeContainer == null) {
        break missingId;
      }

      id = R.id.v_sherlock_report_container;
      View vSherlockReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (vSherlockReportContainer == null) {
        break missingId;
      }

      // Reached only after all twenty-eight lookups succeeded; the root cast still throws
      // ClassCastException if the top-level view is not a ConstraintLayout, even when every child
      // was found.
      return new FragmentPcUserCenterBinding((ConstraintLayout) rootView, btAccountManager,
          btLearnReport, btLogout, btPcActivationCodeRedemption, btPcOrderLogistics,
          btPcSubscribeManage, btPrivilegeActive, guideMenu, guideVip, ivPrivilegeActiveNotice,
          ivUserAvatar, ivUserNameEdit, ivUserVip, ivbRefresh, tvAccount, tvAccountTitle,
          tvAvatarChecking, tvCustomServerTitle, tvPrivilege, tvPrivilegeTitle, tvSherlockReport,
          tvSherlockReportDesc, tvSherlockReportTitle, tvUserName, vAccountContainer,
          vCustomServerContainer, vPrivilegeContainer, vSherlockReportContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id rather than a number; it throws Resources.NotFoundException if the id cannot
    // be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resolved name, for example the bt_logout
    // entry name when that lookup was the first to fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
