/*
 * Holds typed references to the child views of the activity_privilege_active layout, whose root is
 * a ConstraintLayout holding buttons, image views, a PAGView and several text views. Callers get
 * an instance from either inflate overload, which inflates the layout and may attach it to a
 * parent, or from bind on a view they inflated themselves. Both paths end in bind, which looks up
 * every required child id and builds the object only when all are found. Every field is final and
 * set once, so a binding always reflects the view tree it was bound to.
 */
package com.jaltetro.support.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockButton;
import com.jaltetro.base.component.widget.SherlockIconButton;
import com.jaltetro.support.account.R;

import org.libpag.PAGView;

public final class ActivityPrivilegeActiveBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ConstraintLayout, so a layout whose
   * top element is another class fails there with ClassCastException rather than with the
   * missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockButton btPrivilegeCardAction;

  @NonNull
  public final AppCompatTextView btPrivilegeCardAction2;

  @NonNull
  public final SherlockIconButton ibtBack;

  @NonNull
  public final AppCompatImageView ivAd;

  @NonNull
  public final PAGView ivAdPag;

  @NonNull
  public final AppCompatImageView ivContainer;

  @NonNull
  public final AppCompatImageView ivPrivilegeCardTitleIcon;

  @NonNull
  public final AppCompatTextView tvActiveRedemptionCode;

  @NonNull
  public final AppCompatTextView tvPrivilegeCardContent;

  @NonNull
  public final AppCompatTextView tvPrivilegeCardTitle;

  @NonNull
  public final AppCompatTextView tvPrivilegeExpired;

  /**
   * Private so that instances come only through bind, which has already checked every argument for
   * null.
   */
  private ActivityPrivilegeActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockButton btPrivilegeCardAction,
      @NonNull AppCompatTextView btPrivilegeCardAction2, @NonNull SherlockIconButton ibtBack,
      @NonNull AppCompatImageView ivAd, @NonNull PAGView ivAdPag,
      @NonNull AppCompatImageView ivContainer,
      @NonNull AppCompatImageView ivPrivilegeCardTitleIcon,
      @NonNull AppCompatTextView tvActiveRedemptionCode,
      @NonNull AppCompatTextView tvPrivilegeCardContent,
      @NonNull AppCompatTextView tvPrivilegeCardTitle,
      @NonNull AppCompatTextView tvPrivilegeExpired) {
    this.rootView = rootView;
    this.btPrivilegeCardAction = btPrivilegeCardAction;
    this.btPrivilegeCardAction2 = btPrivilegeCardAction2;
    this.ibtBack = ibtBack;
    this.ivAd = ivAd;
    this.ivAdPag = ivAdPag;
    this.ivContainer = ivContainer;
    this.ivPrivilegeCardTitleIcon = ivPrivilegeCardTitleIcon;
    this.tvActiveRedemptionCode = tvActiveRedemptionCode;
    this.tvPrivilegeCardContent = tvPrivilegeCardContent;
    this.tvPrivilegeCardTitle = tvPrivilegeCardTitle;
    this.tvPrivilegeExpired = tvPrivilegeExpired;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivilegeActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot resolve the root's layout_ attributes against a
    // container, so they are dropped until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivilegeActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attachment is always
    // false here and done by addView below, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_privilege_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivilegeActiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes id before searching, so on a break id names the first missing view; checks
    // run in field order, so when several are missing only the first is reported. A child of the
    // wrong class fails with ClassCastException at its assignment instead.
    missingId: {
      id = R.id.bt_privilege_card_action;
      SherlockButton btPrivilegeCardAction = ViewBindings.findChildViewById(rootView, id);
      if (btPrivilegeCardAction == null) {
        break missingId;
      }

      id = R.id.bt_privilege_card_action2;
      AppCompatTextView btPrivilegeCardAction2 = ViewBindings.findChildViewById(rootView, id);
      if (btPrivilegeCardAction2 == null) {
        break missingId;
      }

      id = R.id.ibt_back;
      SherlockIconButton ibtBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtBack == null) {
        break missingId;
      }

      id = R.id.ivAd;
      AppCompatImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.ivAdPag;
      PAGView ivAdPag = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPag == null) {
        break missingId;
      }

      id = R.id.iv_container;
      AppCompatImageView ivContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivContainer == null) {
        break missingId;
      }

      id = R.id.iv_privilege_card_title_icon;
      AppCompatImageView ivPrivilegeCardTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivilegeCardTitleIcon == null) {
        break missingId;
      }

      id = R.id.tv_active_redemption_code;
      AppCompatTextView tvActiveRedemptionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveRedemptionCode == null) {
        break missingId;
      }

      id = R.id.tv_privilege_card_content;
      AppCompatTextView tvPrivilegeCardContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeCardContent == null) {
        break missingId;
      }

      id = R.id.tv_privilege_card_title;
      AppCompatTextView tvPrivilegeCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_privilege_expired;
      AppCompatTextView tvPrivilegeExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeExpired == null) {
        break missingId;
      }

      // Reached only when all eleven children were found.
      return new ActivityPrivilegeActiveBinding((ConstraintLayout) rootView, btPrivilegeCardAction,
          btPrivilegeCardAction2, ibtBack, ivAd, ivAdPag, ivContainer, ivPrivilegeCardTitleIcon,
          tvActiveRedemptionCode, tvPrivilegeCardContent, tvPrivilegeCardTitle, tvPrivilegeExpired);
    }
    // Example: if bt_privilege_card_action and the following lookups succeed but ivAd is absent,
    // id still holds R.id.ivAd, so the message ends with that id's full resource name and the
    // later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
