package com.jaltetro.business.picbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.picbook.R;

/**
 * Binds item_picbook_shelf: one book of the shelf (cover, shadow, bottom-centre piece).
 */
public final class ItemPicbookShelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPicbookShelf;

  @NonNull
  public final AppCompatImageView ivPicbookShelfBottomCenter;

  @NonNull
  public final AppCompatImageView ivPicbookShelfShadow;

  private ItemPicbookShelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPicbookShelf,
      @NonNull AppCompatImageView ivPicbookShelfBottomCenter,
      @NonNull AppCompatImageView ivPicbookShelfShadow) {
    this.rootView = rootView;
    this.ivPicbookShelf = ivPicbookShelf;
    this.ivPicbookShelfBottomCenter = ivPicbookShelfBottomCenter;
    this.ivPicbookShelfShadow = ivPicbookShelfShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicbookShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicbookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_picbook_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicbookShelfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_picbook_shelf;
      AppCompatImageView ivPicbookShelf = ViewBindings.findChildViewById(rootView, id);
      if (ivPicbookShelf == null) {
        break missingId;
      }

      id = R.id.iv_picbook_shelf_bottom_center;
      AppCompatImageView ivPicbookShelfBottomCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivPicbookShelfBottomCenter == null) {
        break missingId;
      }

      id = R.id.iv_picbook_shelf_shadow;
      AppCompatImageView ivPicbookShelfShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivPicbookShelfShadow == null) {
        break missingId;
      }

      return new ItemPicbookShelfBinding((ConstraintLayout) rootView, ivPicbookShelf,
          ivPicbookShelfBottomCenter, ivPicbookShelfShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
