/*
 * Gives typed access to the activity_jojo_center layout. inflate builds the view tree and hands it
 * to bind, which looks up the back button and the RecyclerView by id and stores them, with the
 * ConstraintLayout root, in final fields. If either child is missing, binding stops with a
 * NullPointerException naming that id, so a caller gets either a binding with every field set or
 * no binding.
 */
package com.jaltetro.business.jojocenter.databinding;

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
import com.jaltetro.business.jojocenter.R;

public final class ActivityJojoCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockIconButton ivbBack;

  @NonNull
  public final RecyclerView rvJojoCenter;

  private ActivityJojoCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockIconButton ivbBack, @NonNull RecyclerView rvJojoCenter) {
    this.rootView = rootView;
    this.ivbBack = ivbBack;
    this.rvJojoCenter = rvJojoCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJojoCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJojoCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still uses parent to build the layout params, and
    // it returns the inflated root rather than the parent. Attaching is then done by hand, so
    // passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_jojo_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJojoCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed, which
    // skips the return and reaches the throw. For example, if rv_jojo_center is absent, id stays
    // R.id.rv_jojo_center and that resource name appears in the message.
    missingId: {
      id = R.id.ivb_back;
      SherlockIconButton ivbBack = ViewBindings.findChildViewById(rootView, id);
      if (ivbBack == null) {
        break missingId;
      }

      id = R.id.rv_jojo_center;
      RecyclerView rvJojoCenter = ViewBindings.findChildViewById(rootView, id);
      if (rvJojoCenter == null) {
        break missingId;
      }

      return new ActivityJojoCenterBinding((ConstraintLayout) rootView, ivbBack, rvJojoCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
