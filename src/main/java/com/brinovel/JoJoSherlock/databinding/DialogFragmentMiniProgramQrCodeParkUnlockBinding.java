/*
 * Wraps the inflated QR-code dialog layout so callers get typed references to its close button, QR
 * image, status text and image container, without calling findViewById themselves. Either inflate
 * overload loads the layout and hands the resulting tree to bind. bind resolves each child by id
 * and builds the instance through the private constructor, and it can also be called on a tree
 * inflated elsewhere. The references are fixed once bound, and bind stops with a
 * NullPointerException naming the first absent id.
 */
package com.brinovel.JoJoSherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockIconButton;
import com.brinovel.JoJoSherlock.R;

public final class DialogFragmentMiniProgramQrCodeParkUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flContainer;

  @NonNull
  public final SherlockIconButton ibtQrCodeClose;

  @NonNull
  public final AppCompatImageView ivQrCode;

  @NonNull
  public final AppCompatTextView tvQrCodeStatus;

  @NonNull
  public final ImageView vSherlockContainer;

  private DialogFragmentMiniProgramQrCodeParkUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flContainer, @NonNull SherlockIconButton ibtQrCodeClose,
      @NonNull AppCompatImageView ivQrCode, @NonNull AppCompatTextView tvQrCodeStatus,
      @NonNull ImageView vSherlockContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ibtQrCodeClose = ibtQrCodeClose;
    this.ivQrCode = ivQrCode;
    this.tvQrCodeStatus = tvQrCodeStatus;
    this.vSherlockContainer = vSherlockContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMiniProgramQrCodeParkUnlockBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMiniProgramQrCodeParkUnlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false keeps the
    // inflater from attaching the view; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_fragment_mini_program_qr_code_park_unlock, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMiniProgramQrCodeParkUnlockBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // before any missing id can be reported.
      ConstraintLayout flContainer = (ConstraintLayout) rootView;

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

      id = R.id.tv_qr_code_status;
      AppCompatTextView tvQrCodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeStatus == null) {
        break missingId;
      }

      id = R.id.v_sherlock_container;
      ImageView vSherlockContainer = ViewBindings.findChildViewById(rootView, id);
      if (vSherlockContainer == null) {
        break missingId;
      }

      return new DialogFragmentMiniProgramQrCodeParkUnlockBinding((ConstraintLayout) rootView,
          flContainer, ibtQrCodeClose, ivQrCode, tvQrCodeStatus, vSherlockContainer);
    }
    // id still holds the value set just before the failed break; for example, it is
    // R.id.tv_qr_code_status if only that view is absent. getResourceName turns it into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
