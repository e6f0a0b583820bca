/*
 * Binds the help-center expand view layout, exposing its arrow image, its container and two text
 * views for title and content. inflate adds the layout under a required parent and binds that
 * parent, while bind can also be called directly on a view that already holds the layout. All four
 * lookups must succeed, otherwise bind throws a NullPointerException naming the first missing id.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.parentcenter.R;

public final class WidgetsHelpCenterExpandViewBinding implements ViewBinding {
  /**
   * Set to the view given to bind, which after inflate is the caller's parent rather than an
   * inflated view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final LinearLayoutCompat llExpandContainer;

  @NonNull
  public final AppCompatTextView vExpandContent;

  @NonNull
  public final AppCompatTextView vExpandTitle;

  private WidgetsHelpCenterExpandViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull LinearLayoutCompat llExpandContainer,
      @NonNull AppCompatTextView vExpandContent, @NonNull AppCompatTextView vExpandTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llExpandContainer = llExpandContainer;
    this.vExpandContent = vExpandContent;
    this.vExpandTitle = vExpandTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsHelpCenterExpandViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Makes a null from Java callers fail here with the message "parent", since the annotation
    // alone does not stop it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent; the return value is ignored because bind reads the
    // views back from parent.
    inflater.inflate(R.layout.widgets_help_center_expand_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetsHelpCenterExpandViewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run as iv_arrow, ll_expand_container, v_expand_content, v_expand_title; if the arrow
    // and the title are both absent, the message names only iv_arrow.
    missingId: {
      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_expand_container;
      LinearLayoutCompat llExpandContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExpandContainer == null) {
        break missingId;
      }

      id = R.id.v_expand_content;
      AppCompatTextView vExpandContent = ViewBindings.findChildViewById(rootView, id);
      if (vExpandContent == null) {
        break missingId;
      }

      id = R.id.v_expand_title;
      AppCompatTextView vExpandTitle = ViewBindings.findChildViewById(rootView, id);
      if (vExpandTitle == null) {
        break missingId;
      }

      return new WidgetsHelpCenterExpandViewBinding(rootView, ivArrow, llExpandContainer,
          vExpandContent, vExpandTitle);
    }
    // Turns the numeric id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
