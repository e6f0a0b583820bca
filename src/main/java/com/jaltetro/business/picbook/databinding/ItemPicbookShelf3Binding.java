/*
 * Binds the item_picbook_shelf_3 layout, whose only bound view is its ConstraintLayout root
 * returned by getRoot. The inflate overloads build the tree and pass it to bind, which rejects
 * null and casts.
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

public final class ItemPicbookShelf3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemPicbookShelf3Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicbookShelf3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicbookShelf3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws from addView below.
    View root = inflater.inflate(R.layout.item_picbook_shelf_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicbookShelf3Binding bind(@NonNull View rootView) {
    // A null cast would pass silently, so null is rejected explicitly before construction.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the layout root is a ConstraintLayout.
    return new ItemPicbookShelf3Binding((ConstraintLayout) rootView);
  }
}
