/*
 * Gives typed access to a layout whose root is itself a ComposeView, so the root and the one bound
 * field hold the same object. The inflate methods build the layout and hand its root to bind,
 * which callers may also call directly on an existing view.
 */
package com.jaltetro.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.jaltetro.base.component.R;

public final class ComposeViewBinding implements ViewBinding {
  private final ComposeView rootView;

  public final ComposeView composeView;

  private ComposeViewBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root comes back; attaching happens below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.compose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ComposeView; any other view type fails here with a ClassCastException.
    ComposeView composeView = (ComposeView) rootView;

    return new ComposeViewBinding((ComposeView) rootView, composeView);
  }
}
