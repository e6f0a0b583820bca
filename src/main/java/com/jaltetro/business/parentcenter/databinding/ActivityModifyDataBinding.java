/*
 * Gives typed access to the views of the activity_modify_data layout, so callers never look up
 * these views by id themselves. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds fifteen child views by id in a fixed order, stops at the first one absent and
 * throws. The constructor is private, so bind is the only way to get an instance, and every public
 * field is non-null on any instance that exists. getRoot exposes the layout root as a
 * ConstraintLayout.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockButton;
import com.jaltetro.business.parentcenter.R;
import com.jaltetro.business.parentcenter.widgets.ParentCenterTitleView;

public final class ActivityModifyDataBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the received root to that class before storing
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockButton btSave;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatTextView tvAvatarChecking;

  @NonNull
  public final AppCompatTextView tvBirthday;

  @NonNull
  public final AppCompatTextView tvBirthdayTitle;

  @NonNull
  public final AppCompatTextView tvChildPrivacy;

  @NonNull
  public final AppCompatTextView tvGender;

  @NonNull
  public final AppCompatTextView tvGenderTitle;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvNicknameTitle;

  /**
   * The three containers are plain View, so only View methods such as visibility or click
   * listeners are reachable without a cast.
   */
  @NonNull
  public final View vBirthdayContainer;

  @NonNull
  public final View vGenderContainer;

  @NonNull
  public final View vNicknameContainer;

  /**
   * Title bar of the layout; like every field here, it is found by id inside the root, not created
   * by this class.
   */
  @NonNull
  public final ParentCenterTitleView vTitle;

  /**
   * Private so that instances come only from bind, after each argument has passed its null check;
   * parameters follow the same order as the lookups in bind.
   */
  private ActivityModifyDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockButton btSave, @NonNull ComposeView composeView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatTextView tvAvatarChecking,
      @NonNull AppCompatTextView tvBirthday, @NonNull AppCompatTextView tvBirthdayTitle,
      @NonNull AppCompatTextView tvChildPrivacy, @NonNull AppCompatTextView tvGender,
      @NonNull AppCompatTextView tvGenderTitle, @NonNull AppCompatTextView tvNickname,
      @NonNull AppCompatTextView tvNicknameTitle, @NonNull View vBirthdayContainer,
      @NonNull View vGenderContainer, @NonNull View vNicknameContainer,
      @NonNull ParentCenterTitleView vTitle) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.composeView = composeView;
    this.ivAvatar = ivAvatar;
    this.tvAvatarChecking = tvAvatarChecking;
    this.tvBirthday = tvBirthday;
    this.tvBirthdayTitle = tvBirthdayTitle;
    this.tvChildPrivacy = tvChildPrivacy;
    this.tvGender = tvGender;
    this.tvGenderTitle = tvGenderTitle;
    this.tvNickname = tvNickname;
    this.tvNicknameTitle = tvNicknameTitle;
    this.vBirthdayContainer = vBirthdayContainer;
    this.vGenderContainer = vGenderContainer;
    this.vNicknameContainer = vNicknameContainer;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater cannot build layout params for the root, so the root's own
   * layout_width and layout_height are not applied until it is added to a container.
   */
  @NonNull
  public static ActivityModifyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityModifyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root and not parent;
    // parent, if given, still supplies layout params. Attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_modify_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id not found below rootView. A root that is not a
   * ConstraintLayout fails with ClassCastException instead.
   */
  @NonNull
  public static ActivityModifyDataBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is assigned before its lookup, so after a break the variable still holds the failing
    // id. For example, if tv_gender is absent, the seven lookups before it succeed and the message
    // names tv_gender.
    missingId: {
      id = R.id.bt_save;
      // findChildViewById searches the descendants of rootView, never rootView itself. Its generic
      // result is cast on assignment, so a view of the wrong class throws ClassCastException here.
      SherlockButton btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_avatar_checking;
      AppCompatTextView tvAvatarChecking = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarChecking == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      AppCompatTextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_birthday_title;
      AppCompatTextView tvBirthdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayTitle == null) {
        break missingId;
      }

      id = R.id.tv_child_privacy;
      AppCompatTextView tvChildPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvChildPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      AppCompatTextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_gender_title;
      AppCompatTextView tvGenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderTitle == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_nickname_title;
      AppCompatTextView tvNicknameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameTitle == null) {
        break missingId;
      }

      id = R.id.v_birthday_container;
      View vBirthdayContainer = ViewBindings.findChildViewById(rootView, id);
      if (vBirthdayContainer == null) {
        break missingId;
      }

      id = R.id.v_gender_container;
      View vGenderContainer = ViewBindings.findChildViewById(rootView, id);
      if (vGenderContainer == null) {
        break missingId;
      }

      id = R.id.v_nickname_container;
      View vNicknameContainer = ViewBindings.findChildViewById(rootView, id);
      if (vNicknameContainer == null) {
        break missingId;
      }

      id = R.id.v_title;
      ParentCenterTitleView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null views.
      return new ActivityModifyDataBinding((ConstraintLayout) rootView, btSave, composeView,
          ivAvatar, tvAvatarChecking, tvBirthday, tvBirthdayTitle, tvChildPrivacy, tvGender,
          tvGenderTitle, tvNickname, tvNicknameTitle, vBirthdayContainer, vGenderContainer,
          vNicknameContainer, vTitle);
    }
    // Converts the numeric id into its full package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
