/*
 * Binds the dialog_fragment_ella_popup_advertisement_pag layout, a ConstraintLayout root with a
 * close button, a libpag PAGView and a plain view, to typed fields. inflate reads the layout and
 * hands the root to bind. bind finds each required child or throws naming the first absent ID.
 */
package com.telvitia.business.ella.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.business.ella.R;
import com.jaltetro.base.component.widget.SherlockIconButton;

import org.libpag.PAGView;

public final class DialogFragmentEllaPopupAdvertisementPagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockIconButton ibtClose;

  /**
   * PAGView is the animation view from the libpag library. If the layout puts another view class
   * at iv_ad_pag, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PAGView ivAdPag;

  @NonNull
  public final View vGuideClose;

  private DialogFragmentEllaPopupAdvertisementPagBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockIconButton ibtClose, @NonNull PAGView ivAdPag,
      @NonNull View vGuideClose) {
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
  public static DialogFragmentEllaPopupAdvertisementPagBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentEllaPopupAdvertisementPagBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_ella_popup_advertisement_pag, parent,
        false);
    // attachToParent true with a null parent throws NullPointerException here; the view is added
    // before bind, so a bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentEllaPopupAdvertisementPagBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so the first null exits the block with id pointing at that
    // view, and the later lookups are skipped.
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

      return new DialogFragmentEllaPopupAdvertisementPagBinding((ConstraintLayout) rootView,
          ibtClose, ivAdPag, vGuideClose);
    }
    // Converts the ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
