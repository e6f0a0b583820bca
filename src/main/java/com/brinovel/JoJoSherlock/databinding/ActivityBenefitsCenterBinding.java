/*
 * Holds typed references to the back button and the list view of the activity_benefits_center
 * layout, and checks them once when the binding is made. A caller either inflates the layout
 * through one of the two inflate methods, which both end in bind, or passes an already inflated
 * root straight to bind. bind throws a NullPointerException naming the first id it cannot find, so
 * any instance that exists has every field set.
 */
package com.brinovel.JoJoSherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockIconButton;
import com.brinovel.JoJoSherlock.R;

public final class ActivityBenefitsCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockIconButton ibvBack;

  @NonNull
  public final RecyclerView rvBenefits;

  private ActivityBenefitsCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockIconButton ibvBack, @NonNull RecyclerView rvBenefits) {
    this.rootView = rootView;
    this.ibvBack = ibvBack;
    this.rvBenefits = rvBenefits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBenefitsCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBenefitsCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attachment is always left false
    // here and done by addView below, which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_benefits_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBenefitsCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that was not
      // found, and the message below can name it.
      id = R.id.ibv_back;
      SherlockIconButton ibvBack = ViewBindings.findChildViewById(rootView, id);
      if (ibvBack == null) {
        break missingId;
      }

      id = R.id.rv_benefits;
      RecyclerView rvBenefits = ViewBindings.findChildViewById(rootView, id);
      if (rvBenefits == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new ActivityBenefitsCenterBinding((ConstraintLayout) rootView, ibvBack, rvBenefits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
