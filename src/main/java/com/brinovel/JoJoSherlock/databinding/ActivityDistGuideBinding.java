/*
 * Binds the dist guide layout: bind finds five required children of a ConstraintLayout root,
 * namely a FrameLayout, two AppCompatImageViews, a PAGImageView from the libpag library and a
 * RecyclerView, and stores them in public final fields. Both inflate overloads end in bind. bind
 * stops at the first id it cannot find and throws a NullPointerException carrying that id's
 * resource name, so any instance that exists has every field set.
 */
package com.brinovel.JoJoSherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovel.JoJoSherlock.R;

import org.libpag.PAGImageView;

public final class ActivityDistGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Typed as libpag's PAGImageView; if the layout declares another class under this id, the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PAGImageView ivBottomAdPag;

  @NonNull
  public final AppCompatImageView ivBottomAdPng;

  @NonNull
  public final RecyclerView rvImage;

  private ActivityDistGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBottom, @NonNull AppCompatImageView ivBack,
      @NonNull PAGImageView ivBottomAdPag, @NonNull AppCompatImageView ivBottomAdPng,
      @NonNull RecyclerView rvImage) {
    this.rootView = rootView;
    this.flBottom = flBottom;
    this.ivBack = ivBack;
    this.ivBottomAdPag = ivBottomAdPag;
    this.ivBottomAdPng = ivBottomAdPng;
    this.rvImage = rvImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attachment is done by addView below,
    // which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_dist_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id first, so a break leaves id naming the view that was missing; only
    // the first missing one is ever reported.
    missingId: {
      id = R.id.fl_bottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      // ivBack is a camel-case id among underscore ids; it must match the layout's id exactly.
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bottom_ad_pag;
      PAGImageView ivBottomAdPag = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomAdPag == null) {
        break missingId;
      }

      id = R.id.iv_bottom_ad_png;
      AppCompatImageView ivBottomAdPng = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomAdPng == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast assumes the root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityDistGuideBinding((ConstraintLayout) rootView, flBottom, ivBack,
          ivBottomAdPag, ivBottomAdPng, rvImage);
    }
    // Converts the numeric id into its "package:type/entry" name, for example
    // "<package>:id/rv_image" when only the RecyclerView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
