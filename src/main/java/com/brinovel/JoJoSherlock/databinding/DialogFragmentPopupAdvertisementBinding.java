/*
 * Binds the advertisement popup layout, whose ConstraintLayout root holds a close icon button, a
 * cover image and a plain view. inflate loads the layout and passes it to bind. bind resolves the
 * three children by id and stops at the first absent one with a NullPointerException that names
 * it; otherwise it returns an instance with fixed references.
 */
package com.brinovel.JoJoSherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockIconButton;
import com.brinovel.JoJoSherlock.R;

public final class DialogFragmentPopupAdvertisementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockIconButton ibtClose;

  @NonNull
  public final AppCompatImageView ivAdCover;

  /**
   * This field is held as a plain View, so the layout must supply the id but may use any view
   * class for it.
   */
  @NonNull
  public final View vGuideClose;

  private DialogFragmentPopupAdvertisementBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockIconButton ibtClose, @NonNull AppCompatImageView ivAdCover,
      @NonNull View vGuideClose) {
    this.rootView = rootView;
    this.ibtClose = ibtClose;
    this.ivAdCover = ivAdCover;
    this.vGuideClose = vGuideClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPopupAdvertisementBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This overload passes no parent and does no attaching, so the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPopupAdvertisementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_popup_advertisement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPopupAdvertisementBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The lookup order is ibt_close, then iv_ad_cover, then v_guide_close, and it decides which
      // id is named when more than one is missing.
      id = R.id.ibt_close;
      SherlockIconButton ibtClose = ViewBindings.findChildViewById(rootView, id);
      if (ibtClose == null) {
        break missingId;
      }

      id = R.id.iv_ad_cover;
      AppCompatImageView ivAdCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAdCover == null) {
        break missingId;
      }

      id = R.id.v_guide_close;
      View vGuideClose = ViewBindings.findChildViewById(rootView, id);
      if (vGuideClose == null) {
        break missingId;
      }

      return new DialogFragmentPopupAdvertisementBinding((ConstraintLayout) rootView, ibtClose,
          ivAdCover, vGuideClose);
    }
    // getResourceName turns the integer id into its package:type/name string so that the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
