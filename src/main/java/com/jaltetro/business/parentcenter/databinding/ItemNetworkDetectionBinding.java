/*
 * Binds the item_network_detection layout, whose top-level view is itself the
 * FunctionConfigLabelView that the binding exposes, so no child lookup by id is done. inflate
 * creates the view detached, optionally adds it to parent, and then bind casts the root.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaltetro.business.parentcenter.R;
import com.jaltetro.business.parentcenter.functionconfig.FunctionConfigLabelView;

public final class ItemNetworkDetectionBinding implements ViewBinding {
  @NonNull
  private final FunctionConfigLabelView rootView;

  @NonNull
  public final FunctionConfigLabelView vNetworkDetection;

  private ItemNetworkDetectionBinding(@NonNull FunctionConfigLabelView rootView,
      @NonNull FunctionConfigLabelView vNetworkDetection) {
    this.rootView = rootView;
    this.vNetworkDetection = vNetworkDetection;
  }

  @Override
  @NonNull
  public FunctionConfigLabelView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNetworkDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNetworkDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams here; attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_network_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetworkDetectionBinding bind(@NonNull View rootView) {
    // This null check stands in for the id lookups of the other bindings; a null root fails here
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // vNetworkDetection and rootView end up as the same object, so both fields point to one view;
    // a root of any other class throws ClassCastException here.
    FunctionConfigLabelView vNetworkDetection = (FunctionConfigLabelView) rootView;

    return new ItemNetworkDetectionBinding((FunctionConfigLabelView) rootView, vNetworkDetection);
  }
}
