/*
 * Binds the item_jojo_center_app_link layout, a ConstraintLayout row with an app icon, a name, a
 * description and a link button, to typed fields. inflate produces the tree and passes it to bind.
 * bind looks up the four children in the order button, icon, description, name, and returns a
 * binding only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.jaltetro.business.jojocenter.databinding;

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

import com.jaltetro.base.component.widget.SherlockIconButton;
import com.jaltetro.business.jojocenter.R;

public final class ItemJojoCenterAppLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockIconButton btAppLink;

  @NonNull
  public final AppCompatImageView ivAppIcon;

  @NonNull
  public final AppCompatTextView tvAppDesc;

  @NonNull
  public final AppCompatTextView tvAppName;

  private ItemJojoCenterAppLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockIconButton btAppLink, @NonNull AppCompatImageView ivAppIcon,
      @NonNull AppCompatTextView tvAppDesc, @NonNull AppCompatTextView tvAppName) {
    this.rootView = rootView;
    this.btAppLink = btAppLink;
    this.ivAppIcon = ivAppIcon;
    this.tvAppDesc = tvAppDesc;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJojoCenterAppLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJojoCenterAppLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated row as the returned view while parent still shapes its
    // layout params. Adding it to parent is done here by hand, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_jojo_center_app_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJojoCenterAppLinkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, and the break carries the current id to the throw. If both
    // tv_app_desc and tv_app_name were missing, the message names tv_app_desc, because tv_app_name
    // is never looked up.
    missingId: {
      id = R.id.bt_app_link;
      SherlockIconButton btAppLink = ViewBindings.findChildViewById(rootView, id);
      if (btAppLink == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      AppCompatImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_desc;
      AppCompatTextView tvAppDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAppDesc == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      return new ItemJojoCenterAppLinkBinding((ConstraintLayout) rootView, btAppLink, ivAppIcon,
          tvAppDesc, tvAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
