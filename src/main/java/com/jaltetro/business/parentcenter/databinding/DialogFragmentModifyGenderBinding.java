/*
 * Binds the cancel, boy and girl text views of dialog_fragment_modify_gender, plus its
 * ConstraintLayout root, to public fields. inflate creates the view tree without attaching it,
 * optionally adds it to a parent, and then delegates to bind. bind either returns a binding with
 * every field set or throws for the first absent view, so the fields are never null.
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

public final class DialogFragmentModifyGenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btCancel;

  @NonNull
  public final AppCompatTextView btGenderBoy;

  @NonNull
  public final AppCompatTextView btGenderGirl;

  private DialogFragmentModifyGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btCancel, @NonNull AppCompatTextView btGenderBoy,
      @NonNull AppCompatTextView btGenderGirl) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btGenderBoy = btGenderBoy;
    this.btGenderGirl = btGenderGirl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentModifyGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentModifyGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_modify_gender, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, since the parent is used directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentModifyGenderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups go cancel, boy, girl, and the first null breaks out with id still pointing at it.
    // For example, a layout lacking only bt_gender_boy reports that id, and bt_gender_girl is
    // never searched.
    missingId: {
      id = R.id.bt_cancel;
      AppCompatTextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_gender_boy;
      AppCompatTextView btGenderBoy = ViewBindings.findChildViewById(rootView, id);
      if (btGenderBoy == null) {
        break missingId;
      }

      id = R.id.bt_gender_girl;
      AppCompatTextView btGenderGirl = ViewBindings.findChildViewById(rootView, id);
      if (btGenderGirl == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogFragmentModifyGenderBinding((ConstraintLayout) rootView, btCancel, btGenderBoy,
          btGenderGirl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying the resource name, such as
    // package:id/bt_gender_girl.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
