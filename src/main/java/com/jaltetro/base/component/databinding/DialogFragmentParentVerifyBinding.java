/*
 * Binds the parent verification dialog layout, a FrameLayout root with a ComposeView, two Space
 * guides, a SherlockIconButton close button, title and tips texts and a container view, to public
 * final fields. Inflating builds the tree and delegates to bind, which resolves all seven children
 * by id in a fixed order and throws on the first one absent, so a finished binding never holds a
 * null field.
 */
package com.jaltetro.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.R;
import com.jaltetro.base.component.widget.SherlockIconButton;

public final class DialogFragmentParentVerifyBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ComposeView composeView;

  public final Space guideEnd;

  public final Space guideTop;

  public final SherlockIconButton ibtParentVerifyClose;

  public final AppCompatTextView tvParentVerifyTips;

  public final AppCompatTextView tvParentVerifyTitle;

  /**
   * Typed only as View, so this child may be any widget class.
   */
  public final View vParentVerifyContainer;

  private DialogFragmentParentVerifyBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeView, @NonNull Space guideEnd, @NonNull Space guideTop,
      @NonNull SherlockIconButton ibtParentVerifyClose, @NonNull AppCompatTextView tvParentVerifyTips,
      @NonNull AppCompatTextView tvParentVerifyTitle, @NonNull View vParentVerifyContainer) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.guideEnd = guideEnd;
    this.guideTop = guideTop;
    this.ibtParentVerifyClose = ibtParentVerifyClose;
    this.tvParentVerifyTips = tvParentVerifyTips;
    this.tvParentVerifyTitle = tvParentVerifyTitle;
    this.vParentVerifyContainer = vParentVerifyContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentParentVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentParentVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root itself; when attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.dialog_fragment_parent_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentParentVerifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.compose_view;
      // Lookups run in the order compose_view, guide_end, guide_top, ibt_parent_verify_close,
      // tv_parent_verify_tips, tv_parent_verify_title, v_parent_verify_container; with both
      // guide_top and tv_parent_verify_title missing, the error names guide_top.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Space guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_top;
      Space guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.ibt_parent_verify_close;
      // The found view is assigned to SherlockIconButton through generic inference, so a child
      // with this id of another class fails with a ClassCastException instead of being treated as
      // missing.
      SherlockIconButton ibtParentVerifyClose = ViewBindings.findChildViewById(rootView, id);
      if (ibtParentVerifyClose == null) {
        break missingId;
      }

      id = R.id.tv_parent_verify_tips;
      AppCompatTextView tvParentVerifyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvParentVerifyTips == null) {
        break missingId;
      }

      id = R.id.tv_parent_verify_title;
      AppCompatTextView tvParentVerifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvParentVerifyTitle == null) {
        break missingId;
      }

      id = R.id.v_parent_verify_container;
      View vParentVerifyContainer = ViewBindings.findChildViewById(rootView, id);
      if (vParentVerifyContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child is found; a root of another type
      // fails here.
      return new DialogFragmentParentVerifyBinding((FrameLayout) rootView, composeView, guideEnd,
          guideTop, ibtParentVerifyClose, tvParentVerifyTips, tvParentVerifyTitle,
          vParentVerifyContainer);
    }
    // Resolves the id to its resource name so the message states which required view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
