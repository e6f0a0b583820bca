/*
 * View binding for the commdialog_activity layout: a RelativeLayout root holding four required
 * ImageViews, imageView1, img_left_bottom, img_right_bottom and img_skip. inflate builds the tree
 * and never lets the inflater attach it, adding it to the parent itself when asked. bind then
 * resolves every child before building the binding, so a binding exists only when all four are
 * present.
 */
package com.brinovel.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brinovel.libbase.R;

public final class CommdialogActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imgLeftBottom;

  @NonNull
  public final ImageView imgRightBottom;

  @NonNull
  public final ImageView imgSkip;

  private CommdialogActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView1, @NonNull ImageView imgLeftBottom,
      @NonNull ImageView imgRightBottom, @NonNull ImageView imgSkip) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.imgLeftBottom = imgLeftBottom;
    this.imgRightBottom = imgRightBottom;
    this.imgSkip = imgSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommdialogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommdialogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.commdialog_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommdialogActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // The labeled block lets each failed lookup jump straight to the error below while id still
    // holds the unresolved id. For example, if img_right_bottom is absent, the first two lookups
    // succeed and the message names img_right_bottom.
    missingId: {
      id = R.id.imageView1;
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.img_left_bottom;
      ImageView imgLeftBottom = rootView.findViewById(id);
      if (imgLeftBottom == null) {
        break missingId;
      }

      id = R.id.img_right_bottom;
      ImageView imgRightBottom = rootView.findViewById(id);
      if (imgRightBottom == null) {
        break missingId;
      }

      id = R.id.img_skip;
      ImageView imgSkip = rootView.findViewById(id);
      if (imgSkip == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root is cast to RelativeLayout, so a root
      // of another type throws a ClassCastException.
      return new CommdialogActivityBinding((RelativeLayout) rootView, imageView1, imgLeftBottom,
          imgRightBottom, imgSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
