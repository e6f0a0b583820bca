/*
 * Binds item_jojo_center_app_link_temp, a layout whose ConstraintLayout root is the only view
 * exposed. bind does no id lookups; it only wraps the root.
 */
package com.jaltetro.business.jojocenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaltetro.business.jojocenter.R;

public final class ItemJojoCenterAppLinkTempBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemJojoCenterAppLinkTempBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJojoCenterAppLinkTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJojoCenterAppLinkTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attachToParent true needs a non-null parent for
    // the manual addView.
    View root = inflater.inflate(R.layout.item_jojo_center_app_link_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJojoCenterAppLinkTempBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only place a null rootView is rejected. Without it,
    // the cast would accept null and store it as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemJojoCenterAppLinkTempBinding((ConstraintLayout) rootView);
  }
}
