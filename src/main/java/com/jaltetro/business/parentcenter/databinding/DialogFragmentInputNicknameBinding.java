/*
 * Binds the views of the dialog_fragment_input_nickname layout to typed fields: inflate loads the
 * layout, optionally adds it to a parent, then passes the root to bind. bind looks up the edit
 * text and the text view by id and builds the instance, or throws if either is absent, so callers
 * can read the public fields without null checks.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.parentcenter.R;

public final class DialogFragmentInputNicknameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText etNickname;

  @NonNull
  public final AppCompatTextView tvSure;

  private DialogFragmentInputNicknameBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatEditText etNickname, @NonNull AppCompatTextView tvSure) {
    this.rootView = rootView;
    this.etNickname = etNickname;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentInputNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentInputNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps root equal to the
    // layout's own top view. If attaching happened inside inflate, the parent would be returned
    // instead.
    View root = inflater.inflate(R.layout.dialog_fragment_input_nickname, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since parent is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentInputNicknameBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_nickname;
      AppCompatEditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new DialogFragmentInputNicknameBinding((FrameLayout) rootView, etNickname, tvSure);
    }
    // getResourceName gives the full name, such as package:id/tv_sure, so the message points at
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
