/*
 * Gives typed access to the PAG variant of the advertisement dialog: the same ibt_give_up button
 * as the plain advertisement binding, with a PAGView in place of the image view. inflate loads its
 * own layout, and bind resolves the two children in order. bind returns a binding only when both
 * exist, and otherwise throws with the missing id's name.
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

public final class DialogFragmentFullAdvertisementPagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockIconButton ibtGiveUp;

  /**
   * A view from the libpag library; the binding holds it without configuring it.
   */
  @NonNull
  public final PAGView ivAdPag;

  private DialogFragmentFullAdvertisementPagBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockIconButton ibtGiveUp, @NonNull PAGView ivAdPag) {
    this.rootView = rootView;
    this.ibtGiveUp = ibtGiveUp;
    this.ivAdPag = ivAdPag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentFullAdvertisementPagBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and must be added to a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentFullAdvertisementPagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_full_advertisement_pag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentFullAdvertisementPagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ibt_give_up;
      SherlockIconButton ibtGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (ibtGiveUp == null) {
        break missingId;
      }

      // Reached only when ibt_give_up was found; a layout lacking both views reports just the
      // button's id.
      id = R.id.iv_ad_pag;
      PAGView ivAdPag = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPag == null) {
        break missingId;
      }

      return new DialogFragmentFullAdvertisementPagBinding((ConstraintLayout) rootView, ibtGiveUp,
          ivAdPag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
