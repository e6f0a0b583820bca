/*
 * Binds the animated version of the advertisement popup, which has a ConstraintLayout root, a
 * close icon button and a plain view, with a libpag PAGView as the ad area. inflate loads the
 * layout and passes its root to bind, which resolves the three children in order and calls the
 * private constructor. If a child is absent, bind throws a NullPointerException naming the first
 * missing id.
 */
package com.brinovel.JoJoSherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockIconButton;
import com.brinovel.JoJoSherlock.R;

import org.libpag.PAGView;

public final class DialogFragmentPopupAdvertisementPagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockIconButton ibtClose;

  /**
   * The view with id iv_ad_pag must be a PAGView or a subclass, or the typed assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final PAGView ivAdPag;

  @NonNull
  public final View vGuideClose;

  private DialogFragmentPopupAdvertisementPagBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockIconButton ibtClose, @NonNull PAGView ivAdPag, @NonNull View vGuideClose) {
    this.rootView = rootView;
    this.ibtClose = ibtClose;
    this.ivAdPag = ivAdPag;
    this.vGuideClose = vGuideClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPopupAdvertisementPagBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPopupAdvertisementPagBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching is handled below, so one path serves both
    // attached and detached use.
    View root = inflater.inflate(R.layout.dialog_fragment_popup_advertisement_pag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPopupAdvertisementPagBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ibt_close;
      SherlockIconButton ibtClose = ViewBindings.findChildViewById(rootView, id);
      if (ibtClose == null) {
        break missingId;
      }

      id = R.id.iv_ad_pag;
      PAGView ivAdPag = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPag == null) {
        break missingId;
      }

      id = R.id.v_guide_close;
      View vGuideClose = ViewBindings.findChildViewById(rootView, id);
      if (vGuideClose == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every lookup has succeeded.
      return new DialogFragmentPopupAdvertisementPagBinding((ConstraintLayout) rootView, ibtClose,
          ivAdPag, vGuideClose);
    }
    // id holds the value from the failed check; for example, it is R.id.iv_ad_pag when the close
    // button was found but the animation view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
