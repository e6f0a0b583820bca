/*
 * Binds the dialog_fragment_ella_model_config layout, a FrameLayout root holding sixteen required
 * child views, to typed public fields. The inflate overloads read the layout and pass the root to
 * bind. bind looks up each child in a fixed order and returns a new instance only when all are
 * present; otherwise it throws naming the first absent ID. The fields hold references to views
 * inside the inflated hierarchy, so changes made through them show on screen. The instance keeps
 * no other state.
 */
package com.telvitia.business.ella.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.business.ella.R;
import com.jaltetro.base.component.widget.SherlockIconButton;

public final class DialogFragmentEllaModelConfigBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to FrameLayout, and getRoot
   * returns that same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Space guideBottom;

  @NonNull
  public final Space guideEnd;

  @NonNull
  public final Space guideTop;

  @NonNull
  public final SherlockIconButton ibtConfirmClose;

  @NonNull
  public final AppCompatImageView ivEllaModeInteractive;

  /**
   * Declared as AppCompatTextView despite the iv prefix, as are the other Desc and Title fields,
   * so the lookup expects a text view for these IDs.
   */
  @NonNull
  public final AppCompatTextView ivEllaModeInteractiveDesc;

  @NonNull
  public final AppCompatImageView ivEllaModeInteractiveIcon;

  @NonNull
  public final AppCompatImageView ivEllaModeInteractiveSelect;

  @NonNull
  public final AppCompatTextView ivEllaModeInteractiveTitle;

  @NonNull
  public final AppCompatImageView ivEllaModeWatch;

  @NonNull
  public final AppCompatTextView ivEllaModeWatchDesc;

  @NonNull
  public final AppCompatImageView ivEllaModeWatchIcon;

  @NonNull
  public final AppCompatImageView ivEllaModeWatchSelect;

  @NonNull
  public final AppCompatTextView ivEllaModeWatchTitle;

  @NonNull
  public final AppCompatTextView tvEllaModeConfig;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout uses for this ID.
   */
  @NonNull
  public final View vEllaContainer;

  /**
   * Private, so instances come only from bind, after all sixteen child views have been found
   * non-null.
   */
  private DialogFragmentEllaModelConfigBinding(@NonNull FrameLayout rootView,
      @NonNull Space guideBottom, @NonNull Space guideEnd, @NonNull Space guideTop,
      @NonNull SherlockIconButton ibtConfirmClose,
      @NonNull AppCompatImageView ivEllaModeInteractive,
      @NonNull AppCompatTextView ivEllaModeInteractiveDesc,
      @NonNull AppCompatImageView ivEllaModeInteractiveIcon,
      @NonNull AppCompatImageView ivEllaModeInteractiveSelect,
      @NonNull AppCompatTextView ivEllaModeInteractiveTitle,
      @NonNull AppCompatImageView ivEllaModeWatch,
      @NonNull AppCompatTextView ivEllaModeWatchDesc,
      @NonNull AppCompatImageView ivEllaModeWatchIcon,
      @NonNull AppCompatImageView ivEllaModeWatchSelect,
      @NonNull AppCompatTextView ivEllaModeWatchTitle,
      @NonNull AppCompatTextView tvEllaModeConfig, @NonNull View vEllaContainer) {
    this.rootView = rootView;
    this.guideBottom = guideBottom;
    this.guideEnd = guideEnd;
    this.guideTop = guideTop;
    this.ibtConfirmClose = ibtConfirmClose;
    this.ivEllaModeInteractive = ivEllaModeInteractive;
    this.ivEllaModeInteractiveDesc = ivEllaModeInteractiveDesc;
    this.ivEllaModeInteractiveIcon = ivEllaModeInteractiveIcon;
    this.ivEllaModeInteractiveSelect = ivEllaModeInteractiveSelect;
    this.ivEllaModeInteractiveTitle = ivEllaModeInteractiveTitle;
    this.ivEllaModeWatch = ivEllaModeWatch;
    this.ivEllaModeWatchDesc = ivEllaModeWatchDesc;
    this.ivEllaModeWatchIcon = ivEllaModeWatchIcon;
    this.ivEllaModeWatchSelect = ivEllaModeWatchSelect;
    this.ivEllaModeWatchTitle = ivEllaModeWatchTitle;
    this.tvEllaModeConfig = tvEllaModeConfig;
    this.vEllaContainer = vEllaContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentEllaModelConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentEllaModelConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater size the root for that parent
    // without adding it; the addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_fragment_ella_model_config, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, before any
    // binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentEllaModelConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup in progress, so breaking out on the first null lets the
    // code after the block report exactly that view. Later lookups are not attempted.
    missingId: {
      id = R.id.guide_bottom;
      // The generic lookup casts to the declared type on assignment. An ID that exists but belongs
      // to a view of another class therefore fails with ClassCastException, not with the
      // missing-view error.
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

      id = R.id.iv_ella_mode_interactive;
      AppCompatImageView ivEllaModeInteractive = ViewBindings.findChildViewById(rootView, id);
      if (ivEllaModeInteractive == null) {
        break missingId;
      }

      id = R.id.iv_ella_mode_interactive_desc;
      AppCompatTextView ivEllaModeInteractiveDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivEllaModeInteractiveDesc == null) {
        break missingId;
      }

      id = R.id.iv_ella_mode_interactive_icon;
      AppCompatImageView ivEllaModeInteractiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEllaModeInteractiveIcon == null) {
        break missingId;
      }

      id = R.id.iv_ella_mode_interactive_select;
      AppCompatImageView ivEllaModeInteractiveSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivEllaModeInteractiveSelect == null) {
        break missingId;
      }

      id = R.id.iv_ella_mode_interactive_title;
      AppCompatTextView ivEllaModeInteractiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivEllaModeInteractiveTitle == null) {
        break missingId;
      }

      id = R.id.iv_ella_mode_watch;
      AppCompatImageView ivEllaModeWatch = ViewBindings.findChildViewById(rootView, id);
      if (ivEllaModeWatch == null) {
        break missingId;
      }

      id = R.id.iv_ella_mode_watch_desc;
      AppCompatTextView ivEllaModeWatchDesc = ViewBindings.findChildViewById(rootView, id);
      if (ivEllaModeWatchDesc == null) {
        break missingId;
      }

      id = R.id.iv_ella_mode_watch_icon;
      AppCompatImageView ivEllaModeWatchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEllaModeWatchIcon == null) {
        break missingId;
      }

      id = R.id.iv_ella_mode_watch_select;
      AppCompatImageView ivEllaModeWatchSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivEllaModeWatchSelect == null) {
        break missingId;
      }

      id = R.id.iv_ella_mode_watch_title;
      AppCompatTextView ivEllaModeWatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivEllaModeWatchTitle == null) {
        break missingId;
      }

      id = R.id.tv_ella_mode_config;
      AppCompatTextView tvEllaModeConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvEllaModeConfig == null) {
        break missingId;
      }

      id = R.id.v_ella_container;
      View vEllaContainer = ViewBindings.findChildViewById(rootView, id);
      if (vEllaContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. The lookups search beneath
      // rootView, so the root itself is never matched as one of the children.
      return new DialogFragmentEllaModelConfigBinding((FrameLayout) rootView, guideBottom, guideEnd,
          guideTop, ibtConfirmClose, ivEllaModeInteractive, ivEllaModeInteractiveDesc,
          ivEllaModeInteractiveIcon, ivEllaModeInteractiveSelect, ivEllaModeInteractiveTitle,
          ivEllaModeWatch, ivEllaModeWatchDesc, ivEllaModeWatchIcon, ivEllaModeWatchSelect,
          ivEllaModeWatchTitle, tvEllaModeConfig, vEllaContainer);
    }
    // Resolves the failing ID to its package:type/entry name. Only the first missing view is
    // reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
