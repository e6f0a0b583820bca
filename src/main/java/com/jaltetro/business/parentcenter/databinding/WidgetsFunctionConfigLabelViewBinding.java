/*
 * Binds a label view's title and content texts after inflating widgets_function_config_label_view
 * directly into a parent the caller supplies. Unlike the other bindings, the parent itself becomes
 * the root: inflate adds the layout's views to parent and then binds parent, so getRoot returns
 * the container the caller passed in. bind needs both text views under its root and throws a
 * NullPointerException naming the first one missing.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.parentcenter.R;

public final class WidgetsFunctionConfigLabelViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the caller passed, not a view that
   * this layout defines.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView tvLabelContent;

  @NonNull
  public final AppCompatTextView tvLabelTitle;

  private WidgetsFunctionConfigLabelViewBinding(@NonNull View rootView,
      @NonNull AppCompatTextView tvLabelContent, @NonNull AppCompatTextView tvLabelTitle) {
    this.rootView = rootView;
    this.tvLabelContent = tvLabelContent;
    this.tvLabelTitle = tvLabelTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsFunctionConfigLabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required, since the layout is inflated into it and it then becomes the binding's
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent because parent is non-null;
    // the view it returns is not kept.
    inflater.inflate(R.layout.widgets_function_config_label_view, parent);
    // Binding parent rather than the inflated view means the lookups search all of parent's
    // descendants, including views it held before this call.
    return bind(parent);
  }

  @NonNull
  public static WidgetsFunctionConfigLabelViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Content is looked up before title, so if both are missing the message names
      // tv_label_content.
      id = R.id.tv_label_content;
      AppCompatTextView tvLabelContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelContent == null) {
        break missingId;
      }

      id = R.id.tv_label_title;
      AppCompatTextView tvLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTitle == null) {
        break missingId;
      }

      // Unlike the other bindings, no cast is applied here, so any View, including a ViewGroup
      // passed in by inflate, is accepted as the root.
      return new WidgetsFunctionConfigLabelViewBinding(rootView, tvLabelContent, tvLabelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
