/*
 * Binds the view_ella_book_controller layout to typed fields under the class name
 * ViewQuanoZoControllerBinding. The root is a FrameLayout holding six icon buttons, a progress
 * text, a point view and a loading view. Either inflate overload inflates that layout and calls
 * bind, which searches for all nine children in a fixed order. bind returns an instance only when
 * every child is found; otherwise it throws naming the first missing ID.
 */
package com.telvitia.business.ella.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.business.ella.R;
import com.jaltetro.base.component.sherlock.SherlockLoadingView;
import com.jaltetro.base.component.sherlock.SherlockPointView;
import com.jaltetro.base.component.widget.SherlockIconButton;

public final class ViewQuanoZoControllerBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, the view given to bind after a cast; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SherlockIconButton btReadNext;

  @NonNull
  public final SherlockIconButton btReadPrevious;

  @NonNull
  public final SherlockIconButton ibtBack;

  @NonNull
  public final SherlockIconButton ibtEllaMode;

  @NonNull
  public final SherlockIconButton ibtPlayPause;

  @NonNull
  public final SherlockIconButton ibtTrialMode;

  @NonNull
  public final AppCompatTextView tvReadProgress;

  @NonNull
  public final SherlockPointView vEllaPageTips;

  @NonNull
  public final SherlockLoadingView vLoadingProgress;

  /**
   * Private, so instances come only from bind, which has already checked that all nine arguments
   * are non-null.
   */
  private ViewQuanoZoControllerBinding(@NonNull FrameLayout rootView,
      @NonNull SherlockIconButton btReadNext, @NonNull SherlockIconButton btReadPrevious,
      @NonNull SherlockIconButton ibtBack, @NonNull SherlockIconButton ibtEllaMode,
      @NonNull SherlockIconButton ibtPlayPause, @NonNull SherlockIconButton ibtTrialMode,
      @NonNull AppCompatTextView tvReadProgress, @NonNull SherlockPointView vEllaPageTips,
      @NonNull SherlockLoadingView vLoadingProgress) {
    this.rootView = rootView;
    this.btReadNext = btReadNext;
    this.btReadPrevious = btReadPrevious;
    this.ibtBack = ibtBack;
    this.ibtEllaMode = ibtEllaMode;
    this.ibtPlayPause = ibtPlayPause;
    this.ibtTrialMode = ibtTrialMode;
    this.tvReadProgress = tvReadProgress;
    this.vEllaPageTips = vEllaPageTips;
    this.vLoadingProgress = vLoadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuanoZoControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root receives no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuanoZoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates view_ella_book_controller, whose name differs from this class's. A renamed layout
    // must keep these nine IDs with matching view classes, or bind throws.
    View root = inflater.inflate(R.layout.view_ella_book_controller, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // attaching happens before bind, so a bind failure still leaves the view in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuanoZoControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search id is set to the ID being sought, so a null result breaks out with id
    // identifying that view. For example, if bt_read_next and bt_read_previous are found but
    // ibt_back is not, the error names ibt_back and the last six lookups are skipped.
    missingId: {
      id = R.id.bt_read_next;
      // The generic lookup casts on assignment, so an ID bound to a view of another class throws
      // ClassCastException instead of the missing-view error.
      SherlockIconButton btReadNext = ViewBindings.findChildViewById(rootView, id);
      if (btReadNext == null) {
        break missingId;
      }

      id = R.id.bt_read_previous;
      SherlockIconButton btReadPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btReadPrevious == null) {
        break missingId;
      }

      id = R.id.ibt_back;
      SherlockIconButton ibtBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtBack == null) {
        break missingId;
      }

      id = R.id.ibt_ella_mode;
      SherlockIconButton ibtEllaMode = ViewBindings.findChildViewById(rootView, id);
      if (ibtEllaMode == null) {
        break missingId;
      }

      id = R.id.ibt_play_pause;
      SherlockIconButton ibtPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ibtPlayPause == null) {
        break missingId;
      }

      id = R.id.ibt_trial_mode;
      SherlockIconButton ibtTrialMode = ViewBindings.findChildViewById(rootView, id);
      if (ibtTrialMode == null) {
        break missingId;
      }

      id = R.id.tv_read_progress;
      AppCompatTextView tvReadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvReadProgress == null) {
        break missingId;
      }

      id = R.id.v_ella_page_tips;
      SherlockPointView vEllaPageTips = ViewBindings.findChildViewById(rootView, id);
      if (vEllaPageTips == null) {
        break missingId;
      }

      id = R.id.v_loading_progress;
      SherlockLoadingView vLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (vLoadingProgress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, otherwise ClassCastException is
      // thrown here.
      return new ViewQuanoZoControllerBinding((FrameLayout) rootView, btReadNext, btReadPrevious,
          ibtBack, ibtEllaMode, ibtPlayPause, ibtTrialMode, tvReadProgress, vEllaPageTips,
          vLoadingProgress);
    }
    // Gives the missing ID's package:type/entry name; only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
