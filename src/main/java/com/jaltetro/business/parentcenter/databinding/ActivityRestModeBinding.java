/*
 * Gives typed access to four views of the activity_rest_mode layout, one of them a PAGView from
 * the libpag library. inflate builds the view tree and hands the root to bind. bind checks
 * ibv_close, iv_reset_mode_tips, tv_rest_time and v_rest_mode_pag in that order. It throws at the
 * first one absent, so no binding exists with a null field.
 */
package com.jaltetro.business.parentcenter.databinding;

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
import com.jaltetro.business.parentcenter.R;

import org.libpag.PAGView;

public final class ActivityRestModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockIconButton ibvClose;

  @NonNull
  public final AppCompatImageView ivResetModeTips;

  @NonNull
  public final AppCompatTextView tvRestTime;

  /**
   * Animation view supplied by org.libpag; loading and playing its content is left to whoever
   * holds this binding.
   */
  @NonNull
  public final PAGView vRestModePag;

  /**
   * Private; every argument has already passed a null check in bind.
   */
  private ActivityRestModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockIconButton ibvClose, @NonNull AppCompatImageView ivResetModeTips,
      @NonNull AppCompatTextView tvRestTime, @NonNull PAGView vRestModePag) {
    this.rootView = rootView;
    this.ibvClose = ibvClose;
    this.ivResetModeTips = ivResetModeTips;
    this.tvRestTime = tvRestTime;
    this.vRestModePag = vRestModePag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shortcut; the root is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself. Attachment,
    // which needs a non-null parent, is done by the addView call below.
    View root = inflater.inflate(R.layout.activity_rest_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestModeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // On a break, id names the view that was not found. For example, if only v_rest_mode_pag is
    // missing, the first three lookups succeed and the message names v_rest_mode_pag.
    missingId: {
      id = R.id.ibv_close;
      // The generic result is cast on assignment, so a view under this id of another class throws
      // ClassCastException rather than returning null.
      SherlockIconButton ibvClose = ViewBindings.findChildViewById(rootView, id);
      if (ibvClose == null) {
        break missingId;
      }

      id = R.id.iv_reset_mode_tips;
      AppCompatImageView ivResetModeTips = ViewBindings.findChildViewById(rootView, id);
      if (ivResetModeTips == null) {
        break missingId;
      }

      id = R.id.tv_rest_time;
      AppCompatTextView tvRestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRestTime == null) {
        break missingId;
      }

      id = R.id.v_rest_mode_pag;
      PAGView vRestModePag = ViewBindings.findChildViewById(rootView, id);
      if (vRestModePag == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws before any binding is returned.
      return new ActivityRestModeBinding((ConstraintLayout) rootView, ibvClose, ivResetModeTips,
          tvRestTime, vRestModePag);
    }
    // Reached only through a break; the message gives the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
