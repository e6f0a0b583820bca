/*
 * Holds typed references to the two buttons and two text views of the
 * dialog_fragment_active_privilege_notice layout, rooted at a FrameLayout. inflate creates the
 * view tree, adds it to a parent when asked and delegates to bind; bind can also be called on a
 * view inflated elsewhere. bind resolves all four ids and throws on the first one missing.
 */
package com.jaltetro.support.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockButton;
import com.jaltetro.support.account.R;

public final class DialogFragmentActivePrivilegeNoticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * btActive and btLater share a class, so only their ids tell them apart; swapping the ids in the
   * layout swaps the fields without any error from bind.
   */
  @NonNull
  public final SherlockButton btActive;

  @NonNull
  public final SherlockButton btLater;

  @NonNull
  public final AppCompatTextView tvPrivilegeContent;

  @NonNull
  public final AppCompatTextView tvPrivilegeTitle;

  private DialogFragmentActivePrivilegeNoticeBinding(@NonNull FrameLayout rootView,
      @NonNull SherlockButton btActive, @NonNull SherlockButton btLater,
      @NonNull AppCompatTextView tvPrivilegeContent, @NonNull AppCompatTextView tvPrivilegeTitle) {
    this.rootView = rootView;
    this.btActive = btActive;
    this.btLater = btLater;
    this.tvPrivilegeContent = tvPrivilegeContent;
    this.tvPrivilegeTitle = tvPrivilegeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentActivePrivilegeNoticeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentActivePrivilegeNoticeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so bind sees the unattached root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_active_privilege_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentActivePrivilegeNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run bt_active, bt_later, tv_privilege_content, tv_privilege_title; id always holds
    // the id under test, so a break reports exactly that one.
    missingId: {
      id = R.id.bt_active;
      SherlockButton btActive = ViewBindings.findChildViewById(rootView, id);
      if (btActive == null) {
        break missingId;
      }

      id = R.id.bt_later;
      SherlockButton btLater = ViewBindings.findChildViewById(rootView, id);
      if (btLater == null) {
        break missingId;
      }

      id = R.id.tv_privilege_content;
      AppCompatTextView tvPrivilegeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeContent == null) {
        break missingId;
      }

      id = R.id.tv_privilege_title;
      AppCompatTextView tvPrivilegeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeTitle == null) {
        break missingId;
      }

      // Cast to FrameLayout; a layout with a different root class throws ClassCastException here.
      return new DialogFragmentActivePrivilegeNoticeBinding((FrameLayout) rootView, btActive,
          btLater, tvPrivilegeContent, tvPrivilegeTitle);
    }
    // Example: if bt_active is found but bt_later is not, id equals R.id.bt_later, the two text
    // views are never looked up, and the exception names bt_later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
