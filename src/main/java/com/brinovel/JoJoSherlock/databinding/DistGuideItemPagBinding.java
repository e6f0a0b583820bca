/*
 * Binds a layout that holds a single libpag PAGImageView under a ConstraintLayout root. inflate
 * loads the layout and passes the root to bind, which looks up iv_pag. If that view is absent,
 * bind throws a NullPointerException naming the id; otherwise it builds the binding from the root
 * and the view.
 */
package com.brinovel.JoJoSherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovel.JoJoSherlock.R;

import org.libpag.PAGImageView;

public final class DistGuideItemPagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view must be a PAGImageView or a subclass; a view of another class under id iv_pag throws
   * ClassCastException on assignment in bind.
   */
  @NonNull
  public final PAGImageView ivPag;

  private DistGuideItemPagBinding(@NonNull ConstraintLayout rootView,
      @NonNull PAGImageView ivPag) {
    this.rootView = rootView;
    this.ivPag = ivPag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistGuideItemPagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistGuideItemPagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.dist_guide_item_pag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistGuideItemPagBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_pag;
      PAGImageView ivPag = ViewBindings.findChildViewById(rootView, id);
      if (ivPag == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, and a root of another type throws
      // ClassCastException here.
      return new DistGuideItemPagBinding((ConstraintLayout) rootView, ivPag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
