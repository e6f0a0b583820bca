/*
 * Wraps the dialog_fragment_ella_event_promotion layout, a FrameLayout root holding a single
 * PAGView from libpag. The inflate overloads inflate the layout detached, optionally attach it to
 * a parent, and pass it to bind, which returns a binding only if that one child is present.
 */
package com.jaltetro.business.picbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.picbook.R;

import org.libpag.PAGView;

public final class DialogFragmentEllaEventPromotionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PAGView vEllaEventPromotion;

  private DialogFragmentEllaEventPromotionBinding(@NonNull FrameLayout rootView,
      @NonNull PAGView vEllaEventPromotion) {
    this.rootView = rootView;
    this.vEllaEventPromotion = vEllaEventPromotion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentEllaEventPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentEllaEventPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_ella_event_promotion, parent, false);
    // A null parent here with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentEllaEventPromotionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // With only one lookup, a break always leaves id as R.id.v_ella_event_promotion.
    missingId: {
      id = R.id.v_ella_event_promotion;
      PAGView vEllaEventPromotion = ViewBindings.findChildViewById(rootView, id);
      if (vEllaEventPromotion == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; a different root type throws ClassCastException.
      return new DialogFragmentEllaEventPromotionBinding((FrameLayout) rootView,
          vEllaEventPromotion);
    }
    // The exception carries the full resource name, not the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
