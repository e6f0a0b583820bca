/*
 * Gives typed access to the views of the permission dialog layout, so callers need no repeated
 * lookups. Either inflate overload inflates the layout and passes its root to bind. Callers can
 * also call bind on a root that is already inflated. bind resolves each required child by id and
 * either returns an instance with every field filled or throws, naming the first id it could not
 * find. The root ConstraintLayout is stored twice: in the private field read by getRoot and in the
 * public rootView field.
 */
package com.jaltetro.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.R;
import com.jaltetro.base.component.widget.SherlockButton;

public final class DialogFragmentPermissionBinding implements ViewBinding {
  /**
   * Backs getRoot and holds the same object as the public rootView field, because bind passes the
   * root view for both constructor arguments.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final SherlockButton btMajor;

  @NonNull
  public final SherlockButton btMinor;

  @NonNull
  public final LinearLayoutCompat llPermissionContainer;

  @NonNull
  public final LinearLayoutCompat llPermissionDefinedContainer;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvPermissionDefinedContent;

  @NonNull
  public final AppCompatTextView tvPermissionDesc;

  @NonNull
  public final AppCompatTextView tvPermissionTitle;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup has
   * returned a non-null view.
   */
  private DialogFragmentPermissionBinding(@NonNull ConstraintLayout rootView_,
      @NonNull SherlockButton btMajor, @NonNull SherlockButton btMinor,
      @NonNull LinearLayoutCompat llPermissionContainer,
      @NonNull LinearLayoutCompat llPermissionDefinedContainer,
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvPermissionDefinedContent,
      @NonNull AppCompatTextView tvPermissionDesc, @NonNull AppCompatTextView tvPermissionTitle) {
    this.rootView_ = rootView_;
    this.btMajor = btMajor;
    this.btMinor = btMinor;
    this.llPermissionContainer = llPermissionContainer;
    this.llPermissionDefinedContainer = llPermissionDefinedContainer;
    this.rootView = rootView;
    this.tvPermissionDefinedContent = tvPermissionDefinedContent;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogFragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only so it can build layout params for the root, while attachment is
   * left false there and done by addView below; passing attachToParent as true with a null parent
   * therefore throws at addView.
   */
  @NonNull
  public static DialogFragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id set to the view that
    // was absent. For example, if bt_major is found but bt_minor is not, the block exits with id
    // equal to R.id.bt_minor and no later lookup runs.
    missingId: {
      id = R.id.bt_major;
      SherlockButton btMajor = ViewBindings.findChildViewById(rootView, id);
      if (btMajor == null) {
        break missingId;
      }

      id = R.id.bt_minor;
      SherlockButton btMinor = ViewBindings.findChildViewById(rootView, id);
      if (btMinor == null) {
        break missingId;
      }

      id = R.id.ll_permission_container;
      LinearLayoutCompat llPermissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionContainer == null) {
        break missingId;
      }

      id = R.id.ll_permission_defined_container;
      LinearLayoutCompat llPermissionDefinedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionDefinedContainer == null) {
        break missingId;
      }

      // This cast throws ClassCastException before the remaining lookups if the root is not a
      // ConstraintLayout; the same object later fills both root fields.
      ConstraintLayout rootViewLayout = (ConstraintLayout) rootView;

      id = R.id.tv_permission_defined_content;
      AppCompatTextView tvPermissionDefinedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDefinedContent == null) {
        break missingId;
      }

      id = R.id.tv_permission_desc;
      AppCompatTextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      AppCompatTextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      return new DialogFragmentPermissionBinding((ConstraintLayout) rootView, btMajor, btMinor,
          llPermissionContainer, llPermissionDefinedContainer, rootViewLayout,
          tvPermissionDefinedContent, tvPermissionDesc, tvPermissionTitle);
    }
    // getResourceName returns the full package:type/entry name, so the exception message
    // identifies exactly which layout id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
