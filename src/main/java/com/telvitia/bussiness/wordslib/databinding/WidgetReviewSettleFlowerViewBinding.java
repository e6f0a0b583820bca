/*
 * Binds the five flower image views of the review settle flower layout to typed public fields, so
 * callers reach them without their own id lookups. inflate adds the layout's views into a given
 * parent and then binds against that parent; bind can also be called directly on a view that
 * already holds those children. bind resolves every required id before it builds the object, so a
 * returned binding always has all five fields set; otherwise it throws, naming the first id it
 * could not find.
 */
package com.telvitia.bussiness.wordslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.bussiness.wordslib.R;

public final class WidgetReviewSettleFlowerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivFlower1;

  @NonNull
  public final AppCompatImageView ivFlower2;

  @NonNull
  public final AppCompatImageView ivFlower3;

  @NonNull
  public final AppCompatImageView ivFlower4;

  @NonNull
  public final AppCompatImageView ivFlower5;

  private WidgetReviewSettleFlowerViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivFlower1, @NonNull AppCompatImageView ivFlower2,
      @NonNull AppCompatImageView ivFlower3, @NonNull AppCompatImageView ivFlower4,
      @NonNull AppCompatImageView ivFlower5) {
    this.rootView = rootView;
    this.ivFlower1 = ivFlower1;
    this.ivFlower2 = ivFlower2;
    this.ivFlower3 = ivFlower3;
    this.ivFlower4 = ivFlower4;
    this.ivFlower5 = ivFlower5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetReviewSettleFlowerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so this check turns a null parent into an
    // immediate exception named after the argument instead of a failure inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_review_settle_flower_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetReviewSettleFlowerViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after a break the code below the block knows which id
    // failed; for example, if iv_flower_2 and iv_flower_4 are both absent, only iv_flower_2 is
    // reported.
    missingId: {
      id = R.id.iv_flower_1;
      AppCompatImageView ivFlower1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFlower1 == null) {
        break missingId;
      }

      id = R.id.iv_flower_2;
      AppCompatImageView ivFlower2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFlower2 == null) {
        break missingId;
      }

      id = R.id.iv_flower_3;
      AppCompatImageView ivFlower3 = ViewBindings.findChildViewById(rootView, id);
      if (ivFlower3 == null) {
        break missingId;
      }

      id = R.id.iv_flower_4;
      AppCompatImageView ivFlower4 = ViewBindings.findChildViewById(rootView, id);
      if (ivFlower4 == null) {
        break missingId;
      }

      id = R.id.iv_flower_5;
      AppCompatImageView ivFlower5 = ViewBindings.findChildViewById(rootView, id);
      if (ivFlower5 == null) {
        break missingId;
      }

      return new WidgetReviewSettleFlowerViewBinding(rootView, ivFlower1, ivFlower2, ivFlower3,
          ivFlower4, ivFlower5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
