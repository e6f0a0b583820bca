/*
 * Binds the dialog_fragment_ella_popup_advertisement layout, a ConstraintLayout root with a close
 * button, a cover image and a plain view, to typed fields. The inflate overloads inflate the
 * layout and pass the root to bind. bind finds all three children or throws naming the first
 * missing one.
 */
package com.telvitia.business.ella.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.business.ella.R;
import com.jaltetro.base.component.widget.SherlockIconButton;

public final class DialogFragmentEllaPopupAdvertisementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockIconButton ibtClose;

  @NonNull
  public final AppCompatImageView ivAdCover;

  /**
   * Typed as plain View, so any view class at v_guide_close satisfies the lookup.
   */
  @NonNull
  public final View vGuideClose;

  private DialogFragmentEllaPopupAdvertisementBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogFragmentEllaPopupAdvertisementBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentEllaPopupAdvertisementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so the inflater only derives layout parameters;
    // attaching happens below when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_ella_popup_advertisement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentEllaPopupAdvertisementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so the break on the first null leaves id at the missing view;
    // if iv_ad_cover is absent, v_guide_close is never looked up.
    missingId: {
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

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new DialogFragmentEllaPopupAdvertisementBinding((ConstraintLayout) rootView, ibtClose,
          ivAdCover, vGuideClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
