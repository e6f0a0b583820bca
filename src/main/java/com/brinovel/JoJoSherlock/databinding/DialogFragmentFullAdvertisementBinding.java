/*
 * Gives typed access to the full-screen advertisement dialog's two views, a SherlockIconButton and
 * an image view. inflate loads that layout and hands the root to bind. bind finds ibt_give_up,
 * then iv_ad_cover, and throws NullPointerException with the first missing id's name, or else
 * builds the binding with the root cast to ConstraintLayout.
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

public final class DialogFragmentFullAdvertisementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockIconButton ibtGiveUp;

  @NonNull
  public final AppCompatImageView ivAdCover;

  private DialogFragmentFullAdvertisementBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockIconButton ibtGiveUp, @NonNull AppCompatImageView ivAdCover) {
    this.rootView = rootView;
    this.ibtGiveUp = ibtGiveUp;
    this.ivAdCover = ivAdCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentFullAdvertisementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentFullAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the inflated root is what gets bound; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_full_advertisement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentFullAdvertisementBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, so if both views are missing, only ibt_give_up is reported.
    missingId: {
      id = R.id.ibt_give_up;
      SherlockIconButton ibtGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (ibtGiveUp == null) {
        break missingId;
      }

      id = R.id.iv_ad_cover;
      AppCompatImageView ivAdCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAdCover == null) {
        break missingId;
      }

      return new DialogFragmentFullAdvertisementBinding((ConstraintLayout) rootView, ibtGiveUp,
          ivAdCover);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
