/*
 * Binds the fragment_pc_user_center_login layout's root, an avatar image, a login icon button and
 * a tips text to typed fields. Both inflate overloads inflate without attaching, optionally add
 * the root to parent, and then call bind. bind looks up the three children by id and builds the
 * instance only after all three are found. A missing child stops bind with a NullPointerException
 * naming that id.
 */
package com.jaltetro.business.parentcenter.databinding;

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

import com.jaltetro.base.component.widget.SherlockIconButton;
import com.jaltetro.business.parentcenter.R;

/**
 * Interface implementation for view binding of the R.layout.fragment_pc_user_center_login layout.
 */
public final class FragmentPcUserCenterLoginBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot with its type narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivUserAvatar;

  @NonNull
  public final SherlockIconButton ivbLogin;

  @NonNull
  public final AppCompatTextView tvLoginTips;

  /**
   * Reached only from bind, after all three lookups have succeeded.
   */
  private FragmentPcUserCenterLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivUserAvatar, @NonNull SherlockIconButton ivbLogin,
      @NonNull AppCompatTextView tvLoginTips) {
    this.rootView = rootView;
    this.ivUserAvatar = ivUserAvatar;
    this.ivbLogin = ivbLogin;
    this.tvLoginTips = tvLoginTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPcUserCenterLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPcUserCenterLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; the addView call below does the attaching and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pc_user_center_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPcUserCenterLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Lookups run in the order avatar, login button, tips; with both the avatar and the tips
      // missing, the error names iv_user_avatar.
      id = R.id.iv_user_avatar;
      AppCompatImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.ivb_login;
      SherlockIconButton ivbLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivbLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_tips;
      AppCompatTextView tvLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top-level view is not a ConstraintLayout.
      return new FragmentPcUserCenterLoginBinding((ConstraintLayout) rootView, ivUserAvatar,
          ivbLogin, tvLoginTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
