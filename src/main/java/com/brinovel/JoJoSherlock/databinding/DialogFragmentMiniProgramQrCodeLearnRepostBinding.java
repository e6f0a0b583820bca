/*
 * Gives typed access to the learn-repost QR code dialog, whose view types and ids match the plain
 * QR code binding: a close button, an image view, three text views, two Space guides and a
 * container view. Only the layout that inflate loads differs. bind takes the root as flContainer,
 * resolves the eight children in order and throws NullPointerException with the first missing id's
 * name, so the two bindings accept the same child ids.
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

public final class DialogFragmentMiniProgramQrCodeLearnRepostBinding implements ViewBinding {
  /**
   * Held for getRoot; it is also passed as flContainer, so both fields reference the same
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * The two Space guides are required like the visible views; if either one is missing, bind
   * throws.
   */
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
   * Declared as View, so bind accepts any view type under v_sherlock_container.
   */
  @NonNull
  public final View vSherlockContainer;

  private DialogFragmentMiniProgramQrCodeLearnRepostBinding(@NonNull FrameLayout rootView,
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
  public static DialogFragmentMiniProgramQrCodeLearnRepostBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMiniProgramQrCodeLearnRepostBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the new root; when attachToParent
    // is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.dialog_fragment_mini_program_qr_code_learn_repost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout; the cast at the top happens before any lookup, so another root
   * type throws ClassCastException rather than a missing-view error.
   */
  @NonNull
  public static DialogFragmentMiniProgramQrCodeLearnRepostBinding bind(@NonNull View rootView) {
    // The root view itself serves as the container.
    FrameLayout flContainer = (FrameLayout) rootView;
    int id;
    // id always holds the view currently being looked up, so a break reports that view; e.g. if
    // tv_qr_code_title is missing after the six earlier finds, it is reported and
    // v_sherlock_container is never checked.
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

      return new DialogFragmentMiniProgramQrCodeLearnRepostBinding((FrameLayout) rootView,
          flContainer, guideBottom, guideTop, ibtQrCodeClose, ivQrCode, tvQrCodeDesc, tvQrCodeStatus,
          tvQrCodeTitle, vSherlockContainer);
    }
    // The numeric id becomes its resource name so that the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
