/*
 * Gives typed access to the single named view of the dialog_fragment_avatar_pick layout. inflate
 * builds the tree and calls bind, which fails with a named-id exception if v_avatar_container is
 * not found. Otherwise it wraps the ConstraintLayout root and that container.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.parentcenter.R;

public final class DialogFragmentAvatarPickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View, so anything placed into it needs a cast to a ViewGroup type by the caller.
   */
  @NonNull
  public final View vAvatarContainer;

  private DialogFragmentAvatarPickBinding(@NonNull ConstraintLayout rootView,
      @NonNull View vAvatarContainer) {
    this.rootView = rootView;
    this.vAvatarContainer = vAvatarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAvatarPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAvatarPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_avatar_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAvatarPickBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With one lookup, a break always leaves id equal to R.id.v_avatar_container.
    missingId: {
      id = R.id.v_avatar_container;
      View vAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (vAvatarContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new DialogFragmentAvatarPickBinding((ConstraintLayout) rootView, vAvatarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
