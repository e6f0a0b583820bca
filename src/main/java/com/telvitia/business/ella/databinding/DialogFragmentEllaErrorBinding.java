/*
 * Binds the views of the dialog_fragment_ella_error layout to typed fields so callers reach them
 * without repeated lookups. Either inflate overload reads the layout and passes the root to bind.
 * bind looks up six required child views by ID and builds the instance only when every one is
 * found. Callers that already hold an inflated view can call bind directly.
 */
package com.telvitia.business.ella.databinding;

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

import com.telvitia.business.ella.R;
import com.jaltetro.base.component.widget.SherlockIconButton;

public final class DialogFragmentEllaErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockIconButton ibtBack;

  @NonNull
  public final SherlockIconButton ibtContactServer;

  @NonNull
  public final SherlockIconButton ibtCopyInfo;

  @NonNull
  public final AppCompatImageView ivEllaLoadingError;

  @NonNull
  public final AppCompatTextView tvEllaLoadingDesc;

  @NonNull
  public final AppCompatTextView tvEllaLoadingTitle;

  /**
   * Private, so instances come only from bind, after all six child views were found non-null.
   */
  private DialogFragmentEllaErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockIconButton ibtBack, @NonNull SherlockIconButton ibtContactServer,
      @NonNull SherlockIconButton ibtCopyInfo, @NonNull AppCompatImageView ivEllaLoadingError,
      @NonNull AppCompatTextView tvEllaLoadingDesc,
      @NonNull AppCompatTextView tvEllaLoadingTitle) {
    this.rootView = rootView;
    this.ibtBack = ibtBack;
    this.ibtContactServer = ibtContactServer;
    this.ibtCopyInfo = ibtCopyInfo;
    this.ivEllaLoadingError = ivEllaLoadingError;
    this.tvEllaLoadingDesc = tvEllaLoadingDesc;
    this.tvEllaLoadingTitle = tvEllaLoadingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentEllaErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentEllaErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout parameters for it; attachToRoot
    // stays false so that attaching happens below, and only when asked.
    View root = inflater.inflate(R.layout.dialog_fragment_ella_error, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView. The view is
    // attached before bind runs, so a later bind failure leaves it already inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentEllaErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so the first null breaks out with id naming
    // that view. For example, if ibt_back is found but ibt_contact_server is not, the error names
    // ibt_contact_server and the remaining four lookups are skipped.
    missingId: {
      id = R.id.ibt_back;
      SherlockIconButton ibtBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtBack == null) {
        break missingId;
      }

      id = R.id.ibt_contact_server;
      SherlockIconButton ibtContactServer = ViewBindings.findChildViewById(rootView, id);
      if (ibtContactServer == null) {
        break missingId;
      }

      id = R.id.ibt_copy_info;
      SherlockIconButton ibtCopyInfo = ViewBindings.findChildViewById(rootView, id);
      if (ibtCopyInfo == null) {
        break missingId;
      }

      id = R.id.iv_ella_loading_error;
      AppCompatImageView ivEllaLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (ivEllaLoadingError == null) {
        break missingId;
      }

      id = R.id.tv_ella_loading_desc;
      AppCompatTextView tvEllaLoadingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEllaLoadingDesc == null) {
        break missingId;
      }

      id = R.id.tv_ella_loading_title;
      AppCompatTextView tvEllaLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEllaLoadingTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when all children were found.
      return new DialogFragmentEllaErrorBinding((ConstraintLayout) rootView, ibtBack,
          ibtContactServer, ibtCopyInfo, ivEllaLoadingError, tvEllaLoadingDesc, tvEllaLoadingTitle);
    }
    // Turns the numeric ID into its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
