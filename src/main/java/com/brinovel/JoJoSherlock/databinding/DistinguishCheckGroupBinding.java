/*
 * Binds a group layout of six DistCheckView items, t1 to t6, plus a plain view named line, all
 * inside a ConstraintLayout. inflate loads the layout and passes it to bind. bind resolves the
 * seven children by id in the order line, then t1 to t6, and builds the binding only when all of
 * them are present. The first absent id stops bind with a NullPointerException naming it, and
 * callers reach each item through its own final field rather than by index.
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

import com.brinovel.JoJoSherlock.R;
import com.brinovel.JoJoSherlock.feature.advertisement.distinguish.DistCheckView;

public final class DistinguishCheckGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  /**
   * Each of t1 to t6 must be a DistCheckView in the layout, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final DistCheckView t1;

  @NonNull
  public final DistCheckView t2;

  @NonNull
  public final DistCheckView t3;

  @NonNull
  public final DistCheckView t4;

  @NonNull
  public final DistCheckView t5;

  @NonNull
  public final DistCheckView t6;

  private DistinguishCheckGroupBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull DistCheckView t1, @NonNull DistCheckView t2, @NonNull DistCheckView t3,
      @NonNull DistCheckView t4, @NonNull DistCheckView t5, @NonNull DistCheckView t6) {
    this.rootView = rootView;
    this.line = line;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.t4 = t4;
    this.t5 = t5;
    this.t6 = t6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DistinguishCheckGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches getRoot() and sets its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistinguishCheckGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.distinguish_check_group, parent, false);
    // A true attachToParent with a null parent fails on addView, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DistinguishCheckGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.t1;
      DistCheckView t1 = ViewBindings.findChildViewById(rootView, id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      DistCheckView t2 = ViewBindings.findChildViewById(rootView, id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.t3;
      DistCheckView t3 = ViewBindings.findChildViewById(rootView, id);
      if (t3 == null) {
        break missingId;
      }

      id = R.id.t4;
      DistCheckView t4 = ViewBindings.findChildViewById(rootView, id);
      if (t4 == null) {
        break missingId;
      }

      id = R.id.t5;
      DistCheckView t5 = ViewBindings.findChildViewById(rootView, id);
      if (t5 == null) {
        break missingId;
      }

      // t6 is checked last, so a layout missing only t6 passes six lookups before failing here
      // with R.id.t6.
      id = R.id.t6;
      DistCheckView t6 = ViewBindings.findChildViewById(rootView, id);
      if (t6 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven lookups succeed.
      return new DistinguishCheckGroupBinding((ConstraintLayout) rootView, line, t1, t2, t3, t4, t5,
          t6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
