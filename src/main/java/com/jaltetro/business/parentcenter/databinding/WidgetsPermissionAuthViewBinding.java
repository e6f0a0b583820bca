/*
 * Gives typed access to the five child views of the permission row layout, whose contents are
 * inflated straight into an existing parent instead of under a root of their own. inflate adds the
 * layout's views to parent and then binds parent itself. The caller's container thus becomes the
 * root returned by getRoot, and the icons and texts are looked up beneath it.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.parentcenter.R;

public final class WidgetsPermissionAuthViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever container the caller passed to inflate or bind,
   * not a view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivPermissionIcon;

  @NonNull
  public final AppCompatImageView ivPermissionNext;

  @NonNull
  public final AppCompatTextView tvPermissionDesc;

  @NonNull
  public final AppCompatTextView tvPermissionSatus;

  @NonNull
  public final AppCompatTextView tvPermissionTitle;

  private WidgetsPermissionAuthViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivPermissionIcon,
      @NonNull AppCompatImageView ivPermissionNext, @NonNull AppCompatTextView tvPermissionDesc,
      @NonNull AppCompatTextView tvPermissionSatus, @NonNull AppCompatTextView tvPermissionTitle) {
    this.rootView = rootView;
    this.ivPermissionIcon = ivPermissionIcon;
    this.ivPermissionNext = ivPermissionNext;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvPermissionSatus = tvPermissionSatus;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload takes a required parent, because the layout's views have no root of
   * their own and must land inside an existing container.
   */
  @NonNull
  public static WidgetsPermissionAuthViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before inflating, since parent is used both as the
    // inflation target and as the bound root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; its return value is ignored
    // and parent is bound directly.
    inflater.inflate(R.layout.widgets_permission_auth_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetsPermissionAuthViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // As each lookup runs, id holds the view being sought, so the exception names the first absent
    // child. For example, a missing tv_permission_satus is reported even if tv_permission_title is
    // also absent.
    missingId: {
      id = R.id.iv_permission_icon;
      AppCompatImageView ivPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionIcon == null) {
        break missingId;
      }

      id = R.id.iv_permission_next;
      AppCompatImageView ivPermissionNext = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionNext == null) {
        break missingId;
      }

      id = R.id.tv_permission_desc;
      AppCompatTextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.tv_permission_satus;
      AppCompatTextView tvPermissionSatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionSatus == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      AppCompatTextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      return new WidgetsPermissionAuthViewBinding(rootView, ivPermissionIcon, ivPermissionNext,
          tvPermissionDesc, tvPermissionSatus, tvPermissionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
