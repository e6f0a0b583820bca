/*
 * Binds the stage-selection dialog layout, which holds a back icon button, a background image and
 * two PAGView animation views under a ConstraintLayout root. inflate loads the layout and calls
 * bind. bind resolves the four children by id in order and constructs the binding only if all of
 * them exist. Otherwise it throws a NullPointerException with the resource name of the first
 * absent id.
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

import org.libpag.PAGView;

public final class DialogFragmentSelectStageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockIconButton ibtBack;

  @NonNull
  public final AppCompatImageView ivStageBg;

  @NonNull
  public final PAGView vStage1;

  /**
   * The two PAGView fields are kept apart only by their distinct ids, v_stage_1 and v_stage_2, and
   * bind resolves v_stage_1 first.
   */
  @NonNull
  public final PAGView vStage2;

  private DialogFragmentSelectStageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockIconButton ibtBack, @NonNull AppCompatImageView ivStageBg,
      @NonNull PAGView vStage1, @NonNull PAGView vStage2) {
    this.rootView = rootView;
    this.ibtBack = ibtBack;
    this.ivStageBg = ivStageBg;
    this.vStage1 = vStage1;
    this.vStage2 = vStage2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSelectStageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-specific layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSelectStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_select_stage, parent, false);
    // A true attachToParent with a null parent fails on addView, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSelectStageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ibt_back;
      SherlockIconButton ibtBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtBack == null) {
        break missingId;
      }

      id = R.id.iv_stage_bg;
      AppCompatImageView ivStageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivStageBg == null) {
        break missingId;
      }

      id = R.id.v_stage_1;
      // The generic lookup casts the result to PAGView on assignment, so a view of another class
      // under v_stage_1 throws ClassCastException rather than returning null.
      PAGView vStage1 = ViewBindings.findChildViewById(rootView, id);
      if (vStage1 == null) {
        break missingId;
      }

      id = R.id.v_stage_2;
      PAGView vStage2 = ViewBindings.findChildViewById(rootView, id);
      if (vStage2 == null) {
        break missingId;
      }

      return new DialogFragmentSelectStageBinding((ConstraintLayout) rootView, ibtBack, ivStageBg,
          vStage1, vStage2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
