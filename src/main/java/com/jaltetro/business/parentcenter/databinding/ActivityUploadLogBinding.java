/*
 * Gives typed access to four views of the activity_upload_log layout: a button, an image, a text
 * view and the title view. inflate creates the tree without attaching it, attaches it only on
 * request, and then calls bind. bind finds each view by id in order and throws at the first one
 * missing. The private constructor keeps every public field non-null.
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

import com.jaltetro.base.component.widget.SherlockButton;
import com.jaltetro.business.parentcenter.R;
import com.jaltetro.business.parentcenter.widgets.ParentCenterTitleView;

public final class ActivityUploadLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Button of the upload screen; the action it triggers is wired by the code that uses this
   * binding.
   */
  @NonNull
  public final SherlockButton btUploadLog;

  @NonNull
  public final AppCompatImageView ivUploadLog;

  @NonNull
  public final AppCompatTextView tvUploadLog;

  @NonNull
  public final ParentCenterTitleView vTitle;

  /**
   * Only bind constructs this class, so the four views and the root are never null here.
   */
  private ActivityUploadLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockButton btUploadLog, @NonNull AppCompatImageView ivUploadLog,
      @NonNull AppCompatTextView tvUploadLog, @NonNull ParentCenterTitleView vTitle) {
    this.rootView = rootView;
    this.btUploadLog = btUploadLog;
    this.ivUploadLog = ivUploadLog;
    this.tvUploadLog = tvUploadLog;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned and can be cast in bind. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_upload_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadLogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is bt_upload_log, iv_upload_log, tv_upload_log, v_title. If tv_upload_log is absent,
    // id holds its value after two successful lookups and the break.
    missingId: {
      id = R.id.bt_upload_log;
      // Looks only among descendants of rootView; a mismatched view class throws
      // ClassCastException at this assignment.
      SherlockButton btUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (btUploadLog == null) {
        break missingId;
      }

      id = R.id.iv_upload_log;
      AppCompatImageView ivUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadLog == null) {
        break missingId;
      }

      id = R.id.tv_upload_log;
      AppCompatTextView tvUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLog == null) {
        break missingId;
      }

      id = R.id.v_title;
      ParentCenterTitleView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // Reached when all four views exist; the root is cast to ConstraintLayout, and any other
      // root class throws.
      return new ActivityUploadLogBinding((ConstraintLayout) rootView, btUploadLog, ivUploadLog,
          tvUploadLog, vTitle);
    }
    // The resource name of the failing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
