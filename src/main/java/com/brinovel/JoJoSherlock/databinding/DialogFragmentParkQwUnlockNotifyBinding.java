/*
 * Gives typed access to a confirm-notice dialog layout rooted at a FrameLayout, which holds a
 * confirm button, a close icon button, a title text, three Space views and a container view. The
 * inflate overloads load the layout and pass its root to bind. bind resolves all seven children by
 * id in a fixed order and builds the instance only when every one is found. Nothing changes after
 * construction, and getRoot exposes the root for display.
 */
package com.brinovel.JoJoSherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockIconButton;
import com.brinovel.JoJoSherlock.R;

public final class DialogFragmentParkQwUnlockNotifyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btConfirm;

  @NonNull
  public final Space guideBottom;

  @NonNull
  public final Space guideEnd;

  @NonNull
  public final Space guideTop;

  @NonNull
  public final SherlockIconButton ibtConfirmClose;

  @NonNull
  public final AppCompatTextView tvSherlockTitle;

  /**
   * This field is typed only as View, so the layout may use any view class for this id without
   * breaking the binding.
   */
  @NonNull
  public final View vSherlockContainer;

  private DialogFragmentParkQwUnlockNotifyBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btConfirm, @NonNull Space guideBottom, @NonNull Space guideEnd,
      @NonNull Space guideTop, @NonNull SherlockIconButton ibtConfirmClose,
      @NonNull AppCompatTextView tvSherlockTitle, @NonNull View vSherlockContainer) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.guideBottom = guideBottom;
    this.guideEnd = guideEnd;
    this.guideTop = guideTop;
    this.ibtConfirmClose = ibtConfirmClose;
    this.tvSherlockTitle = tvSherlockTitle;
    this.vSherlockContainer = vSherlockContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentParkQwUnlockNotifyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-specific layout params and is left for
    // the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentParkQwUnlockNotifyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_park_qw_unlock_notify, parent, false);
    // A true attachToParent with a null parent fails on addView, so callers that attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentParkQwUnlockNotifyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.bt_confirm;
      // findChildViewById is generic, so the result is cast to AppCompatButton on assignment; a
      // view with this id but another class throws ClassCastException instead of reaching the null
      // check.
      AppCompatButton btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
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

      // The root is cast only after all seven lookups succeed, and a root that is not a
      // FrameLayout throws ClassCastException here.
      return new DialogFragmentParkQwUnlockNotifyBinding((FrameLayout) rootView, btConfirm,
          guideBottom, guideEnd, guideTop, ibtConfirmClose, tvSherlockTitle, vSherlockContainer);
    }
    // Each failed lookup breaks out at once, so only the first missing id is reported; if both
    // guide_top and tv_sherlock_title were absent, the message would name guide_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
