/*
 * Binds the mini-program QR code dialog layout to typed fields: two Space guides, a close button,
 * the QR image, three text views and a container view. The FrameLayout root is itself exposed as
 * flContainer. inflate creates the tree and passes it to bind, which looks up the eight children
 * in a fixed order. bind either returns a binding with every field set or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.jaltetro.business.jojocenter.databinding;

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
import com.jaltetro.business.jojocenter.R;

public final class DialogFragmentJojoCenterMiniProgramQrCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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
   * This field is typed only as View, so a caller must cast it to use anything beyond plain View
   * methods.
   */
  @NonNull
  public final View vSherlockContainer;

  private DialogFragmentJojoCenterMiniProgramQrCodeBinding(@NonNull FrameLayout rootView,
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
  public static DialogFragmentJojoCenterMiniProgramQrCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentJojoCenterMiniProgramQrCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent's layout params but returns the
    // dialog root itself. Adding it to the parent is done by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_jojo_center_mini_program_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentJojoCenterMiniProgramQrCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup that returns null breaks to the throw below with id set to that lookup's id, so
    // only the first missing view is reported. If both guide_top and iv_qr_code were absent, the
    // message would name guide_top, because it is checked earlier.
    missingId: {
      // No lookup is made here because the root is the container. flContainer and rootView are the
      // same object, and this cast throws ClassCastException if the layout root is not a
      // FrameLayout.
      FrameLayout flContainer = (FrameLayout) rootView;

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

      return new DialogFragmentJojoCenterMiniProgramQrCodeBinding((FrameLayout) rootView, flContainer,
          guideBottom, guideTop, ibtQrCodeClose, ivQrCode, tvQrCodeDesc, tvQrCodeStatus,
          tvQrCodeTitle, vSherlockContainer);
    }
    // This line is reached only through a break. getResourceName turns the numeric id left in id
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
