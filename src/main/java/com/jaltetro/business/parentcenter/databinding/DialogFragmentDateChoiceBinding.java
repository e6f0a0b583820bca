/*
 * Gives typed access to the date choice dialog layout, whose root is a FrameLayout. The layout
 * holds cancel and confirm text views, a title and a DateWheelLayout from the wheelpicker library.
 * inflate builds the tree and calls bind. bind finds the four views by id in order, throws at the
 * first one missing, and otherwise builds the binding.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.jaltetro.business.parentcenter.R;

public final class DialogFragmentDateChoiceBinding implements ViewBinding {
  /**
   * A FrameLayout, unlike the ConstraintLayout roots of the other bindings, so getRoot returns
   * that type as well.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDatePickerTitle;

  @NonNull
  public final AppCompatTextView tvSure;

  /**
   * Wheel-style date selector; reading the chosen date is left to the caller.
   */
  @NonNull
  public final DateWheelLayout vDatePicker;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private DialogFragmentDateChoiceBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvDatePickerTitle,
      @NonNull AppCompatTextView tvSure, @NonNull DateWheelLayout vDatePicker) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDatePickerTitle = tvDatePickerTitle;
    this.tvSure = tvSure;
    this.vDatePicker = vDatePicker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDateChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentDateChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the FrameLayout root; attaching below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_date_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDateChoiceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order is tv_cancel, tv_date_picker_title, tv_sure, v_date_picker. If tv_sure is
    // missing, the first two succeed and id still holds R.id.tv_sure after the break.
    missingId: {
      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_date_picker_title;
      AppCompatTextView tvDatePickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDatePickerTitle == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.v_date_picker;
      // A view with this id that is not a DateWheelLayout throws ClassCastException at this
      // assignment.
      DateWheelLayout vDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (vDatePicker == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a root of another class throws before any binding is
      // returned.
      return new DialogFragmentDateChoiceBinding((FrameLayout) rootView, tvCancel, tvDatePickerTitle,
          tvSure, vDatePicker);
    }
    // Builds the message from the resource name of the id that the break left behind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
