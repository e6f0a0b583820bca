// Generated the way the ViewBinding compiler writes it, for layout/activity_network_detection.xml.
package com.jaltetro.biz.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltetro.biz.common.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ActivityNetworkDetectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDetection;

  @NonNull
  public final Toolbar tbToolbar;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvToolbarTitle;

  private ActivityNetworkDetectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvDetection, @NonNull Toolbar tbToolbar, @NonNull TextView tvCopy, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.rvDetection = rvDetection;
    this.tbToolbar = tbToolbar;
    this.tvCopy = tvCopy;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_network_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkDetectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_detection;
      RecyclerView rvDetection = ViewBindings.findChildViewById(rootView, id);
      if (rvDetection == null) {
        break missingId;
      }

      id = R.id.tb_toolbar;
      Toolbar tbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tbToolbar == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new ActivityNetworkDetectionBinding((LinearLayout) rootView, rvDetection, tbToolbar, tvCopy, tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
