/*
 * Binds the item_picbook_shelf_4 layout, which has no bound children and exposes only its
 * ConstraintLayout root. inflate creates the tree and bind rejects a null root, then casts it.
 */
package com.jaltetro.business.picbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaltetro.business.picbook.R;

public final class ItemPicbookShelf4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemPicbookShelf4Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicbookShelf4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicbookShelf4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attaching through addView requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_picbook_shelf_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicbookShelf4Binding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, so bind throws here
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails this cast with ClassCastException.
    return new ItemPicbookShelf4Binding((ConstraintLayout) rootView);
  }
}
