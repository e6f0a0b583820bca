/*
 * Binds widgets_sherlock_loading_view, a layout inflated straight into a required parent, and
 * exposes its single PAGView child. inflate adds the layout's contents to parent and then binds
 * parent, so getRoot returns that parent.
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

public final class WidgetsSherlockLoadingViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PAGView vPartLoading;

  private WidgetsSherlockLoadingViewBinding(@NonNull View rootView,
      @NonNull PAGView vPartLoading) {
    this.rootView = rootView;
    this.vPartLoading = vPartLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsSherlockLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message names parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout to parent. The root returned by inflate is discarded, and the child is
    // found again under parent in bind.
    inflater.inflate(R.layout.widgets_sherlock_loading_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetsSherlockLoadingViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With one lookup, id is always R.id.v_part_loading when the block is left by the break.
    missingId: {
      id = R.id.v_part_loading;
      PAGView vPartLoading = ViewBindings.findChildViewById(rootView, id);
      if (vPartLoading == null) {
        break missingId;
      }

      return new WidgetsSherlockLoadingViewBinding(rootView, vPartLoading);
    }
    // Builds the exception message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
