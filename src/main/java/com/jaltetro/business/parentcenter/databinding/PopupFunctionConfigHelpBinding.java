/*
 * Binds the popup_function_config_help layout, a FrameLayout that wraps one help text view.
 * inflate creates the tree, optionally attaches it, and then calls bind. bind finds
 * tv_help_content or throws a NullPointerException naming it.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.parentcenter.R;

public final class PopupFunctionConfigHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvHelpContent;

  private PopupFunctionConfigHelpBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvHelpContent) {
    this.rootView = rootView;
    this.tvHelpContent = tvHelpContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFunctionConfigHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFunctionConfigHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so a true attachToParent with a null parent fails there before
    // bind runs.
    View root = inflater.inflate(R.layout.popup_function_config_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFunctionConfigHelpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.tv_help_content;
      AppCompatTextView tvHelpContent = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpContent == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException for any other root class, even when the
      // text view was found.
      return new PopupFunctionConfigHelpBinding((FrameLayout) rootView, tvHelpContent);
    }
    // With only one lookup, id can only be tv_help_content here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
