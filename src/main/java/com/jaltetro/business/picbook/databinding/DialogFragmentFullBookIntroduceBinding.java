/*
 * Wraps the dialog_fragment_full_book_introduce layout: a ConstraintLayout root with a
 * SherlockIconButton, a SubsamplingScaleImageView and an AppCompatImageView, exposed as final
 * fields. Both inflate overloads end in bind, which finds the three children by id in a fixed
 * order and builds the binding only when all are present, otherwise throwing with the name of the
 * first missing one.
 */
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

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jaltetro.base.component.widget.SherlockIconButton;
import com.jaltetro.business.picbook.R;

public final class DialogFragmentFullBookIntroduceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockIconButton ibtBack;

  @NonNull
  public final SubsamplingScaleImageView ivPic;

  @NonNull
  public final AppCompatImageView ivPlaceholder;

  private DialogFragmentFullBookIntroduceBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockIconButton ibtBack, @NonNull SubsamplingScaleImageView ivPic,
      @NonNull AppCompatImageView ivPlaceholder) {
    this.rootView = rootView;
    this.ibtBack = ibtBack;
    this.ivPic = ivPic;
    this.ivPlaceholder = ivPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentFullBookIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentFullBookIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; a non-null parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_fragment_full_book_introduce, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentFullBookIntroduceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If iv_pic is missing, ibt_back is found first, id moves to R.id.iv_pic, and the break skips
    // the iv_placeholder lookup.
    missingId: {
      id = R.id.ibt_back;
      SherlockIconButton ibtBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtBack == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      SubsamplingScaleImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_placeholder;
      AppCompatImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogFragmentFullBookIntroduceBinding((ConstraintLayout) rootView, ibtBack, ivPic,
          ivPlaceholder);
    }
    // Converts the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
