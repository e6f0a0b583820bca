/*
 * Holds typed references to the views of the dialog_fragment_activation_code_exchange layout: a
 * FrameLayout root with an exchange button, a text input, a close icon button, title and error
 * text views, three Space views and a plain container view. Either inflate overload inflates the
 * layout, optionally adds it to a parent and passes the root to bind; callers that already hold
 * the inflated view call bind directly. bind resolves nine child ids in a fixed order and builds
 * the object only when every one is found, otherwise it throws naming the first missing id.
 */
package com.jaltetro.support.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockButton;
import com.jaltetro.base.component.widget.SherlockIconButton;
import com.jaltetro.support.account.R;

public final class DialogFragmentActivationCodeExchangeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SherlockButton btExchange;

  @NonNull
  public final AppCompatEditText etExchangeContent;

  /**
   * The three Space fields are required like every other field, so removing one of them from the
   * layout makes bind throw even if no caller reads it.
   */
  @NonNull
  public final Space guideBottom;

  @NonNull
  public final Space guideEnd;

  @NonNull
  public final Space guideTop;

  @NonNull
  public final SherlockIconButton ibtExchangeClose;

  @NonNull
  public final AppCompatTextView tvExchangeError;

  @NonNull
  public final AppCompatTextView tvExchangeTitle;

  /**
   * Typed as plain View, so any widget class carrying this id passes bind; callers needing a
   * specific type must cast it themselves.
   */
  @NonNull
  public final View vSherlockContainer;

  /**
   * Private, so every instance is built by bind with all nine children already checked for null.
   */
  private DialogFragmentActivationCodeExchangeBinding(@NonNull FrameLayout rootView,
      @NonNull SherlockButton btExchange, @NonNull AppCompatEditText etExchangeContent,
      @NonNull Space guideBottom, @NonNull Space guideEnd, @NonNull Space guideTop,
      @NonNull SherlockIconButton ibtExchangeClose, @NonNull AppCompatTextView tvExchangeError,
      @NonNull AppCompatTextView tvExchangeTitle, @NonNull View vSherlockContainer) {
    this.rootView = rootView;
    this.btExchange = btExchange;
    this.etExchangeContent = etExchangeContent;
    this.guideBottom = guideBottom;
    this.guideEnd = guideEnd;
    this.guideTop = guideTop;
    this.ibtExchangeClose = ibtExchangeClose;
    this.tvExchangeError = tvExchangeError;
    this.tvExchangeTitle = tvExchangeTitle;
    this.vSherlockContainer = vSherlockContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentActivationCodeExchangeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentActivationCodeExchangeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached by addView below, which
    // throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_fragment_activation_code_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentActivationCodeExchangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups follow field order: bt_exchange first, v_sherlock_container last. Since id is
    // assigned before each search, a break leaves it set to the first id that was not found, and
    // later ids are never checked.
    missingId: {
      id = R.id.bt_exchange;
      SherlockButton btExchange = ViewBindings.findChildViewById(rootView, id);
      if (btExchange == null) {
        break missingId;
      }

      id = R.id.et_exchange_content;
      AppCompatEditText etExchangeContent = ViewBindings.findChildViewById(rootView, id);
      if (etExchangeContent == null) {
        break missingId;
      }

      id = R.id.guide_bottom;
      Space guideBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideBottom == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Space guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_top;
      Space guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.ibt_exchange_close;
      SherlockIconButton ibtExchangeClose = ViewBindings.findChildViewById(rootView, id);
      if (ibtExchangeClose == null) {
        break missingId;
      }

      id = R.id.tv_exchange_error;
      AppCompatTextView tvExchangeError = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeError == null) {
        break missingId;
      }

      id = R.id.tv_exchange_title;
      AppCompatTextView tvExchangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeTitle == null) {
        break missingId;
      }

      id = R.id.v_sherlock_container;
      View vSherlockContainer = ViewBindings.findChildViewById(rootView, id);
      if (vSherlockContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all nine
      // lookups succeeded.
      return new DialogFragmentActivationCodeExchangeBinding((FrameLayout) rootView, btExchange,
          etExchangeContent, guideBottom, guideEnd, guideTop, ibtExchangeClose, tvExchangeError,
          tvExchangeTitle, vSherlockContainer);
    }
    // Example: with bt_exchange, et_exchange_content and guide_bottom present but guide_end
    // absent, id is R.id.guide_end and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
