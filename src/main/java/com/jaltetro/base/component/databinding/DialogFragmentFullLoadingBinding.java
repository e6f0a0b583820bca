/*
 * Binds the full-screen loading layout, a ConstraintLayout root holding a percent image, a
 * progress text and a PAGView, to typed fields. Inflating builds the view tree and passes its root
 * to bind, which looks up each child by id and builds the binding only when all three are found,
 * so no field is ever null.
 */
package com.jaltetro.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.R;

import org.libpag.PAGView;

public final class DialogFragmentFullLoadingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView ivLoadingPercent;

  public final AppCompatTextView tvLoadingProgress;

  public final PAGView vLoadingPage;

  private DialogFragmentFullLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLoadingPercent, @NonNull AppCompatTextView tvLoadingProgress,
      @NonNull PAGView vLoadingPage) {
    this.rootView = rootView;
    this.ivLoadingPercent = ivLoadingPercent;
    this.tvLoadingProgress = tvLoadingProgress;
    this.vLoadingPage = vLoadingPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentFullLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentFullLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root itself; when attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.dialog_fragment_full_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentFullLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_loading_percent;
      // Children are checked in a fixed order, so the exception names the first absent id: with
      // both iv_loading_percent and tv_loading_progress missing, it names iv_loading_percent.
      AppCompatImageView ivLoadingPercent = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingPercent == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      AppCompatTextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      id = R.id.v_loading_page;
      PAGView vLoadingPage = ViewBindings.findChildViewById(rootView, id);
      if (vLoadingPage == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a ConstraintLayout fails
      // here with a ClassCastException.
      return new DialogFragmentFullLoadingBinding((ConstraintLayout) rootView, ivLoadingPercent,
          tvLoadingProgress, vLoadingPage);
    }
    // Turns the numeric id into its resource name so the error text shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
