/*
 * Binds the item_picbook_shelf_2 layout with no child fields, so the binding offers just its
 * ConstraintLayout root. inflate creates the tree, and bind checks it for null and casts it.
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

public final class ItemPicbookShelf2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemPicbookShelf2Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicbookShelf2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicbookShelf2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, shapes layout params only. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_picbook_shelf_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicbookShelf2Binding bind(@NonNull View rootView) {
    // No child lookups exist here, so this null test is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than ConstraintLayout fails this cast with ClassCastException.
    return new ItemPicbookShelf2Binding((ConstraintLayout) rootView);
  }
}
