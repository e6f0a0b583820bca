/*
 * Gives typed access to the views of the permission authorization screen: a scroll view, a title
 * view, three text views and four PermissionAuthView rows. Either inflate overload inflates the
 * layout and hands its root to bind. bind looks up all nine children in a fixed order and builds
 * the instance only when every one is present. Otherwise it throws a NullPointerException naming
 * the first missing id. The root is kept privately and exposed only through getRoot.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.parentcenter.R;
import com.jaltetro.business.parentcenter.functionconfig.permission.PermissionAuthView;
import com.jaltetro.business.parentcenter.widgets.ParentCenterTitleView;

public final class ActivityPermissionAuthBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the dialog binding, the root is not also offered as a public
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView scvPermission;

  @NonNull
  public final AppCompatTextView tvPermissionDisplay;

  @NonNull
  public final AppCompatTextView tvPermissionPrivacy;

  @NonNull
  public final AppCompatTextView tvPermissionToSystemConfig;

  @NonNull
  public final PermissionAuthView vPermissionCamera;

  @NonNull
  public final PermissionAuthView vPermissionGallery;

  @NonNull
  public final PermissionAuthView vPermissionMicrophone;

  @NonNull
  public final PermissionAuthView vPermissionNotify;

  @NonNull
  public final ParentCenterTitleView vTitle;

  /**
   * Private, so the only path to an instance is through bind, after all nine lookups have
   * succeeded.
   */
  private ActivityPermissionAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView scvPermission, @NonNull AppCompatTextView tvPermissionDisplay,
      @NonNull AppCompatTextView tvPermissionPrivacy,
      @NonNull AppCompatTextView tvPermissionToSystemConfig,
      @NonNull PermissionAuthView vPermissionCamera,
      @NonNull PermissionAuthView vPermissionGallery,
      @NonNull PermissionAuthView vPermissionMicrophone,
      @NonNull PermissionAuthView vPermissionNotify, @NonNull ParentCenterTitleView vTitle) {
    this.rootView = rootView;
    this.scvPermission = scvPermission;
    this.tvPermissionDisplay = tvPermissionDisplay;
    this.tvPermissionPrivacy = tvPermissionPrivacy;
    this.tvPermissionToSystemConfig = tvPermissionToSystemConfig;
    this.vPermissionCamera = vPermissionCamera;
    this.vPermissionGallery = vPermissionGallery;
    this.vPermissionMicrophone = vPermissionMicrophone;
    this.vPermissionNotify = vPermissionNotify;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only for layout params, with attachment forced off there;
   * when attachToParent is true the root is added by addView instead, which needs parent to be
   * non-null.
   */
  @NonNull
  public static ActivityPermissionAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_permission_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionAuthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from the scroll view down to the title view, and id always holds the view
    // currently being sought. If several views are absent, only the first in this order is
    // reported. For example, if tv_permission_privacy and v_title are both missing, the exception
    // names tv_permission_privacy.
    missingId: {
      id = R.id.scv_permission;
      NestedScrollView scvPermission = ViewBindings.findChildViewById(rootView, id);
      if (scvPermission == null) {
        break missingId;
      }

      id = R.id.tv_permission_display;
      AppCompatTextView tvPermissionDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDisplay == null) {
        break missingId;
      }

      id = R.id.tv_permission_privacy;
      AppCompatTextView tvPermissionPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_permission_to_system_config;
      AppCompatTextView tvPermissionToSystemConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionToSystemConfig == null) {
        break missingId;
      }

      id = R.id.v_permission_camera;
      PermissionAuthView vPermissionCamera = ViewBindings.findChildViewById(rootView, id);
      if (vPermissionCamera == null) {
        break missingId;
      }

      id = R.id.v_permission_gallery;
      PermissionAuthView vPermissionGallery = ViewBindings.findChildViewById(rootView, id);
      if (vPermissionGallery == null) {
        break missingId;
      }

      id = R.id.v_permission_microphone;
      PermissionAuthView vPermissionMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (vPermissionMicrophone == null) {
        break missingId;
      }

      id = R.id.v_permission_notify;
      PermissionAuthView vPermissionNotify = ViewBindings.findChildViewById(rootView, id);
      if (vPermissionNotify == null) {
        break missingId;
      }

      id = R.id.v_title;
      ParentCenterTitleView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // Here the cast to ConstraintLayout comes only after all lookups succeed, so a root of
      // another type throws ClassCastException rather than the missing-view exception.
      return new ActivityPermissionAuthBinding((ConstraintLayout) rootView, scvPermission,
          tvPermissionDisplay, tvPermissionPrivacy, tvPermissionToSystemConfig, vPermissionCamera,
          vPermissionGallery, vPermissionMicrophone, vPermissionNotify, vTitle);
    }
    // The resolved resource name turns the numeric id into a readable package:type/entry form for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
