/*
 * Binds the four text views of dialog_fragment_modify_avatar and its ConstraintLayout root to
 * typed public fields. Both inflate overloads end in bind, which searches the root for each
 * required id in a fixed order. It returns a complete binding, or throws naming the first view it
 * could not find. getRoot returns the same view that was passed to bind.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.parentcenter.R;

public final class DialogFragmentModifyAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btAvatarCamera;

  @NonNull
  public final AppCompatTextView btAvatarDefault;

  @NonNull
  public final AppCompatTextView btAvatarGallery;

  @NonNull
  public final AppCompatTextView btCancel;

  private DialogFragmentModifyAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btAvatarCamera, @NonNull AppCompatTextView btAvatarDefault,
      @NonNull AppCompatTextView btAvatarGallery, @NonNull AppCompatTextView btCancel) {
    this.rootView = rootView;
    this.btAvatarCamera = btAvatarCamera;
    this.btAvatarDefault = btAvatarDefault;
    this.btAvatarGallery = btAvatarGallery;
    this.btCancel = btCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentModifyAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the inflated root with no parent to resolve its layout
    // parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentModifyAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_modify_avatar, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentModifyAvatarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The lookups run camera, default, gallery, cancel. If gallery and cancel are both absent, id
    // still holds bt_avatar_gallery at the break, so only that view is reported.
    missingId: {
      id = R.id.bt_avatar_camera;
      AppCompatTextView btAvatarCamera = ViewBindings.findChildViewById(rootView, id);
      if (btAvatarCamera == null) {
        break missingId;
      }

      id = R.id.bt_avatar_default;
      AppCompatTextView btAvatarDefault = ViewBindings.findChildViewById(rootView, id);
      if (btAvatarDefault == null) {
        break missingId;
      }

      id = R.id.bt_avatar_gallery;
      AppCompatTextView btAvatarGallery = ViewBindings.findChildViewById(rootView, id);
      if (btAvatarGallery == null) {
        break missingId;
      }

      id = R.id.bt_cancel;
      AppCompatTextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type fails here
      // with ClassCastException.
      return new DialogFragmentModifyAvatarBinding((ConstraintLayout) rootView, btAvatarCamera,
          btAvatarDefault, btAvatarGallery, btCancel);
    }
    // The id is converted to its resource name so the exception message names the view, not a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
