/*
 * Holds typed references to the views of the dialog_fragment_sherlock layout, whose root is a
 * FrameLayout. Both inflate overloads inflate that layout without attaching it, add it to the
 * given parent if asked, then pass the root to bind. bind looks up each child by id and builds the
 * instance. The constructor is private, so an instance can be made only through these static
 * methods. Every field is final and set once, so the holder stays tied to the one view tree it was
 * bound from.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.R;
import com.jaltetro.base.component.widget.SherlockButton;
import com.jaltetro.base.component.widget.SherlockIconButton;

public final class DialogFragmentSherlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SherlockButton btConfirm;

  @NonNull
  public final SherlockButton btMajor;

  @NonNull
  public final SherlockButton btMinor;

  @NonNull
  public final Group groupChoiceBtn;

  @NonNull
  public final Space guideBottom;

  @NonNull
  public final Space guideEnd;

  @NonNull
  public final Space guideTop;

  @NonNull
  public final SherlockIconButton ibtConfirmClose;

  @NonNull
  public final AppCompatTextView tvSherlockContent;

  @NonNull
  public final AppCompatTextView tvSherlockTitle;

  @NonNull
  public final View vSherlockContainer;

  private DialogFragmentSherlockBinding(@NonNull FrameLayout rootView,
      @NonNull SherlockButton btConfirm, @NonNull SherlockButton btMajor,
      @NonNull SherlockButton btMinor, @NonNull Group groupChoiceBtn, @NonNull Space guideBottom,
      @NonNull Space guideEnd, @NonNull Space guideTop, @NonNull SherlockIconButton ibtConfirmClose,
      @NonNull AppCompatTextView tvSherlockContent, @NonNull AppCompatTextView tvSherlockTitle,
      @NonNull View vSherlockContainer) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.btMajor = btMajor;
    this.btMinor = btMinor;
    this.groupChoiceBtn = groupChoiceBtn;
    this.guideBottom = guideBottom;
    this.guideEnd = guideEnd;
    this.guideTop = guideTop;
    this.ibtConfirmClose = ibtConfirmClose;
    this.tvSherlockContent = tvSherlockContent;
    this.tvSherlockTitle = tvSherlockTitle;
    this.vSherlockContainer = vSherlockContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSherlockBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout parameters declared on the layout root are not resolved against
    // any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSherlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent. Attaching is done separately below, so the view passed to bind is still the
    // layout root.
    View root = inflater.inflate(R.layout.dialog_fragment_sherlock, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSherlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block runs the lookups in field order. A break skips the constructor call and
    // falls to the exception below, with id still holding the id that failed. Example: if
    // bt_confirm and bt_major are found but bt_minor is not, id equals R.id.bt_minor when the
    // block is left.
    missingId: {
      id = R.id.bt_confirm;
      SherlockButton btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.bt_major;
      SherlockButton btMajor = ViewBindings.findChildViewById(rootView, id);
      if (btMajor == null) {
        break missingId;
      }

      id = R.id.bt_minor;
      SherlockButton btMinor = ViewBindings.findChildViewById(rootView, id);
      if (btMinor == null) {
        break missingId;
      }

      id = R.id.group_choice_btn;
      Group groupChoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupChoiceBtn == null) {
        break missingId;
      }

      id = R.id.guide_bottom;
      Space guideBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideBottom == null) {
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

      id = R.id.ibt_confirm_close;
      SherlockIconButton ibtConfirmClose = ViewBindings.findChildViewById(rootView, id);
      if (ibtConfirmClose == null) {
        break missingId;
      }

      id = R.id.tv_sherlock_content;
      AppCompatTextView tvSherlockContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSherlockContent == null) {
        break missingId;
      }

      id = R.id.tv_sherlock_title;
      AppCompatTextView tvSherlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSherlockTitle == null) {
        break missingId;
      }

      id = R.id.v_sherlock_container;
      View vSherlockContainer = ViewBindings.findChildViewById(rootView, id);
      if (vSherlockContainer == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a FrameLayout. Binding a view of another type
      // throws ClassCastException here, after all lookups succeeded.
      return new DialogFragmentSherlockBinding((FrameLayout) rootView, btConfirm, btMajor, btMinor,
          groupChoiceBtn, guideBottom, guideEnd, guideTop, ibtConfirmClose, tvSherlockContent,
          tvSherlockTitle, vSherlockContainer);
    }
    // getResourceName turns the failed id into its full resource name for the message. It throws
    // Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
