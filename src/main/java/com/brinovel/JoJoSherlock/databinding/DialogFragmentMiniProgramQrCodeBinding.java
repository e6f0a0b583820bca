/*
 * Gives typed access to the mini program QR code dialog: a close button, an image view, three text
 * views, two Space guides and a container view. inflate loads the layout and passes the root to
 * bind, which first takes the root itself as flContainer and then resolves the eight children in a
 * fixed order. bind returns a binding only when every child exists; otherwise it throws
 * NullPointerException naming the first id not found.
 */
package com.brinovel.JoJoSherlock.databinding;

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

import com.jaltetro.base.component.widget.SherlockIconButton;
import com.brinovel.JoJoSherlock.R;

public final class DialogFragmentMiniProgramQrCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, since bind passes the root for both, so getRoot() and flContainer
   * refer to one FrameLayout.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final Space guideBottom;

  @NonNull
  public final Space guideTop;

  @NonNull
  public final SherlockIconButton ibtQrCodeClose;

  @NonNull
  public final AppCompatImageView ivQrCode;

  @NonNull
  public final AppCompatTextView tvQrCodeDesc;

  @NonNull
  public final AppCompatTextView tvQrCodeStatus;

  @NonNull
  public final AppCompatTextView tvQrCodeTitle;

  /**
   * Typed as plain View, so any view class carrying v_sherlock_container satisfies the lookup.
   */
  @NonNull
  public final View vSherlockContainer;

  private DialogFragmentMiniProgramQrCodeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull Space guideBottom, @NonNull Space guideTop,
      @NonNull SherlockIconButton ibtQrCodeClose, @NonNull AppCompatImageView ivQrCode,
      @NonNull AppCompatTextView tvQrCodeDesc, @NonNull AppCompatTextView tvQrCodeStatus,
      @NonNull AppCompatTextView tvQrCodeTitle, @NonNull View vSherlockContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.guideBottom = guideBottom;
    this.guideTop = guideTop;
    this.ibtQrCodeClose = ibtQrCodeClose;
    this.ivQrCode = ivQrCode;
    this.tvQrCodeDesc = tvQrCodeDesc;
    this.tvQrCodeStatus = tvQrCodeStatus;
    this.tvQrCodeTitle = tvQrCodeTitle;
    this.vSherlockContainer = vSherlockContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMiniProgramQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMiniProgramQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned root is the dialog's FrameLayout rather than
    // parent; attaching is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_mini_program_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a FrameLayout root: the cast at the top runs before any lookup, so another root type
   * throws ClassCastException before any missing-view check.
   */
  @NonNull
  public static DialogFragmentMiniProgramQrCodeBinding bind(@NonNull View rootView) {
    // The root view itself serves as the container.
    FrameLayout flContainer = (FrameLayout) rootView;
    int id;
    // Each break leaves id on the view that failed; e.g. a layout with guide_bottom and guide_top
    // but no ibt_qr_code_close reports ibt_qr_code_close and skips the five later lookups.
    missingId: {
      id = R.id.guide_bottom;
      Space guideBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideBottom == null) {
        break missingId;
      }

      id = R.id.guide_top;
      Space guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.ibt_qr_code_close;
      SherlockIconButton ibtQrCodeClose = ViewBindings.findChildViewById(rootView, id);
      if (ibtQrCodeClose == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      AppCompatImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_desc;
      AppCompatTextView tvQrCodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeDesc == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_status;
      AppCompatTextView tvQrCodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeStatus == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_title;
      AppCompatTextView tvQrCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeTitle == null) {
        break missingId;
      }

      id = R.id.v_sherlock_container;
      View vSherlockContainer = ViewBindings.findChildViewById(rootView, id);
      if (vSherlockContainer == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail here, because the first one already
      // succeeded.
      return new DialogFragmentMiniProgramQrCodeBinding((FrameLayout) rootView, flContainer,
          guideBottom, guideTop, ibtQrCodeClose, ivQrCode, tvQrCodeDesc, tvQrCodeStatus,
          tvQrCodeTitle, vSherlockContainer);
    }
    // Resolves the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
