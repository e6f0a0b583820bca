package com.jaltetro.business.picbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaltetro.business.picbook.R;

/**
 * Wraps the root of item_picbook_shelf_9 only. No child view is required, so bind never fails over
 * a missing view.
 */
public final class ItemPicbookShelf9Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemPicbookShelf9Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicbookShelf9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicbookShelf9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_picbook_shelf_9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicbookShelf9Binding bind(@NonNull View rootView) {
    // Casting null succeeds silently, so this check keeps getRoot from returning null despite
    // @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException.
    return new ItemPicbookShelf9Binding((ConstraintLayout) rootView);
  }
}
