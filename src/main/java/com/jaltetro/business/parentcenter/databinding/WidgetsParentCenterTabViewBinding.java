/*
 * Binds the parent-center tab layout, exposing its three image views as fields once found. inflate
 * adds the layout under a parent and binds that parent; bind can also be used on a view that
 * already contains it. bind throws a NullPointerException naming the first id it cannot find, so a
 * returned holder always has all three views.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.parentcenter.R;

public final class WidgetsParentCenterTabViewBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, so getRoot returns the caller's own view group.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivbFunctionConfig;

  @NonNull
  public final AppCompatImageView ivbHelpCenter;

  @NonNull
  public final AppCompatImageView ivbUserCenter;

  private WidgetsParentCenterTabViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivbFunctionConfig, @NonNull AppCompatImageView ivbHelpCenter,
      @NonNull AppCompatImageView ivbUserCenter) {
    this.rootView = rootView;
    this.ivbFunctionConfig = ivbFunctionConfig;
    this.ivbHelpCenter = ivbHelpCenter;
    this.ivbUserCenter = ivbUserCenter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsParentCenterTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because a Java caller can still pass null past the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The non-null root makes the inflater attach to parent, so calling inflate twice on one
    // parent adds the three image views twice.
    inflater.inflate(R.layout.widgets_parent_center_tab_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetsParentCenterTabViewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Checked in the order function config, help center, user center; the first null ends the
    // block, and the error names that id.
    missingId: {
      id = R.id.ivb_function_config;
      AppCompatImageView ivbFunctionConfig = ViewBindings.findChildViewById(rootView, id);
      if (ivbFunctionConfig == null) {
        break missingId;
      }

      id = R.id.ivb_help_center;
      AppCompatImageView ivbHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivbHelpCenter == null) {
        break missingId;
      }

      id = R.id.ivb_user_center;
      AppCompatImageView ivbUserCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivbUserCenter == null) {
        break missingId;
      }

      // Only reached after all three lookups succeeded.
      return new WidgetsParentCenterTabViewBinding(rootView, ivbFunctionConfig, ivbHelpCenter,
          ivbUserCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
