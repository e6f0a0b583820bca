/*
 * Binds widgets_sherlock_point_view and exposes its one PAGView child. inflate adds the layout
 * directly into a required parent before binding that parent. It follows the same steps as the
 * loading-view binding in this package, differing only in layout and view id.
 */
package com.jaltetro.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.R;

import org.libpag.PAGView;

public final class WidgetsSherlockPointViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PAGView vPartPoint;

  private WidgetsSherlockPointViewBinding(@NonNull View rootView, @NonNull PAGView vPartPoint) {
    this.rootView = rootView;
    this.vPartPoint = vPartPoint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsSherlockPointViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since both inflation into it and the later bind need a
    // real container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Children of the layout become children of parent, so bind(parent) can find v_part_point
    // beneath it.
    inflater.inflate(R.layout.widgets_sherlock_point_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetsSherlockPointViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only v_part_point is required. If it is missing, the break leads to the exception, whose
    // message uses that id's resource name.
    missingId: {
      id = R.id.v_part_point;
      PAGView vPartPoint = ViewBindings.findChildViewById(rootView, id);
      if (vPartPoint == null) {
        break missingId;
      }

      // rootView is stored as the root without a cast, so any View type is accepted.
      return new WidgetsSherlockPointViewBinding(rootView, vPartPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
