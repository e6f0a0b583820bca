/*
 * Binds the item_benefits layout, whose ConstraintLayout root must contain one AppCompatImageView
 * with the id iv_benefits_cover. inflate creates the view without a parent and adds it only when
 * asked. bind then finds the image by id and throws a NullPointerException naming the id if it is
 * absent.
 */
package com.brinovel.JoJoSherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovel.JoJoSherlock.R;

public final class ItemBenefitsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBenefitsCover;

  private ItemBenefitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBenefitsCover) {
    this.rootView = rootView;
    this.ivBenefitsCover = ivBenefitsCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root itself, which the ConstraintLayout
    // cast in bind requires.
    View root = inflater.inflate(R.layout.item_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBenefitsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // With a single required child, reaching the return means the lookup succeeded; otherwise id
      // still holds iv_benefits_cover for the error message below.
      id = R.id.iv_benefits_cover;
      AppCompatImageView ivBenefitsCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBenefitsCover == null) {
        break missingId;
      }

      return new ItemBenefitsBinding((ConstraintLayout) rootView, ivBenefitsCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
