/*
 * Gives typed access to four views of the activity_network_check layout. inflate builds the tree
 * and hands the root to bind. bind looks up each view by id in a fixed order, throws at the first
 * absent one, and otherwise passes all four to the private constructor. Every public field of a
 * returned instance is therefore non-null.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockButton;
import com.jaltetro.business.parentcenter.R;
import com.jaltetro.business.parentcenter.widgets.ParentCenterTitleView;

public final class ActivityNetworkCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockButton btCopy;

  /**
   * RecyclerView for the detection list; its adapter and layout manager are left for the caller to
   * set.
   */
  @NonNull
  public final RecyclerView rvDetection;

  @NonNull
  public final AppCompatTextView tvNetworkCheckTips;

  @NonNull
  public final ParentCenterTitleView vTitle;

  /**
   * Private, so the only path to an instance goes through bind and its null checks.
   */
  private ActivityNetworkCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockButton btCopy, @NonNull RecyclerView rvDetection,
      @NonNull AppCompatTextView tvNetworkCheckTips, @NonNull ParentCenterTitleView vTitle) {
    this.rootView = rootView;
    this.btCopy = btCopy;
    this.rvDetection = rvDetection;
    this.tvNetworkCheckTips = tvNetworkCheckTips;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the returned view is the layout root, the only view bind
    // can cast. The manual addView below then attaches it when asked, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_network_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkCheckBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If rv_detection is missing, id already equals R.id.rv_detection when the break leaves this
    // block, so the message names it. bt_copy has been found by then.
    missingId: {
      id = R.id.bt_copy;
      SherlockButton btCopy = ViewBindings.findChildViewById(rootView, id);
      if (btCopy == null) {
        break missingId;
      }

      id = R.id.rv_detection;
      RecyclerView rvDetection = ViewBindings.findChildViewById(rootView, id);
      if (rvDetection == null) {
        break missingId;
      }

      id = R.id.tv_network_check_tips;
      AppCompatTextView tvNetworkCheckTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkCheckTips == null) {
        break missingId;
      }

      id = R.id.v_title;
      ParentCenterTitleView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's top element is a ConstraintLayout.
      return new ActivityNetworkCheckBinding((ConstraintLayout) rootView, btCopy, rvDetection,
          tvNetworkCheckTips, vTitle);
    }
    // getResourceName yields the package:type/entry form of the id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
