/*
 * Binds a layout whose root is itself an AppCompatImageView with no children, so no id lookup is
 * needed. bind only checks for null and casts, so one view is reachable both through getRoot() and
 * through ivImage.
 */
package com.brinovel.JoJoSherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.brinovel.JoJoSherlock.R;

public final class DistGuideItemImageBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  /**
   * This is the same object as rootView, because bind uses the root itself instead of a child.
   */
  @NonNull
  public final AppCompatImageView ivImage;

  private DistGuideItemImageBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static DistGuideItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistGuideItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dist_guide_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistGuideItemImageBinding bind(@NonNull View rootView) {
    // This explicit null check is needed because no lookup runs that would fail first; the message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than AppCompatImageView throws ClassCastException here.
    AppCompatImageView ivImage = (AppCompatImageView) rootView;

    return new DistGuideItemImageBinding((AppCompatImageView) rootView, ivImage);
  }
}
