/*
 * Wraps one item_avatar_pick tree, a FrameLayout holding a single avatar image, so the item view
 * and its image are reached through one object. inflate builds the tree detached, optionally
 * attaches it, and then calls bind. bind fails with a NullPointerException naming iv_avatar if
 * that child is absent.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.parentcenter.R;

public final class ItemAvatarPickBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  private ItemAvatarPickBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivAvatar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root LayoutParams of the parent's type
    // without adding it yet.
    View root = inflater.inflate(R.layout.item_avatar_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarPickBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of another class throws
      // ClassCastException after the image was found.
      return new ItemAvatarPickBinding((FrameLayout) rootView, ivAvatar);
    }
    // There is only one lookup, so at this point id is always iv_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
