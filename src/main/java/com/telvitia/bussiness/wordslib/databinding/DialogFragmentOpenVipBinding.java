/*
 * Binds the dialog_fragment_open_vip layout. inflate builds the view tree under a FrameLayout root
 * and hands it to bind, which finds eight child views by id in order and passes them to a private
 * constructor that stores them in final fields. A missing id ends binding with a
 * NullPointerException naming it, so callers only get a fully populated object.
 */
package com.telvitia.bussiness.wordslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.bussiness.wordslib.R;
import com.jaltetro.base.component.widget.SherlockButton;
import com.jaltetro.base.component.widget.SherlockIconButton;

/**
 * Public fields are final and set only through bind, so each holds a non-null view for the
 * binding's lifetime.
 */
public final class DialogFragmentOpenVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SherlockButton btConfirm;

  /**
   * Space views draw nothing, yet they are required like the rest: dropping one from the layout
   * makes bind throw.
   */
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

  private DialogFragmentOpenVipBinding(@NonNull FrameLayout rootView,
      @NonNull SherlockButton btConfirm, @NonNull Space guideBottom, @NonNull Space guideEnd,
      @NonNull Space guideTop, @NonNull SherlockIconButton ibtConfirmClose,
      @NonNull AppCompatTextView tvSherlockContent, @NonNull AppCompatTextView tvSherlockTitle,
      @NonNull View vSherlockContainer) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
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
  public static DialogFragmentOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below so the inflated
    // FrameLayout, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.dialog_fragment_open_vip, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentOpenVipBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The first missing id, checked top to bottom, breaks out to the throw. With bt_confirm and
    // guide_top both absent, the message names bt_confirm.
    missingId: {
      id = R.id.bt_confirm;
      // Each lookup casts to the field's type, so a view of another class under bt_confirm throws
      // ClassCastException here.
      SherlockButton btConfirm = ViewBindings.findChildViewById(rootView, id);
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

      // Casting the root to FrameLayout throws ClassCastException if the layout's top view is of
      // another class.
      return new DialogFragmentOpenVipBinding((FrameLayout) rootView, btConfirm, guideBottom,
          guideEnd, guideTop, ibtConfirmClose, tvSherlockContent, tvSherlockTitle,
          vSherlockContainer);
    }
    // Resolves the id to a name such as package:id/bt_confirm for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
