/*
 * Gives typed access to the five views of the activity_parent_center layout. inflate builds the
 * tree and passes its root to bind. bind resolves fcv_panel, guide_tab, ivb_back_home,
 * v_parent_center_tab and v_placeholder in that order, throwing at the first one absent. Only bind
 * calls the private constructor, so a returned binding has no null fields and its root is a
 * ConstraintLayout.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockIconButton;
import com.jaltetro.business.parentcenter.R;
import com.jaltetro.business.parentcenter.widgets.ParentCenterTabView;

public final class ActivityParentCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Host view for fragments; transactions that fill it are performed elsewhere, against its id.
   */
  @NonNull
  public final FragmentContainerView fcvPanel;

  /**
   * A Space, so it takes up layout room but draws nothing.
   */
  @NonNull
  public final Space guideTab;

  @NonNull
  public final SherlockIconButton ivbBackHome;

  @NonNull
  public final ParentCenterTabView vParentCenterTab;

  @NonNull
  public final View vPlaceholder;

  /**
   * Private; bind is the sole caller, after each view has been checked non-null.
   */
  private ActivityParentCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fcvPanel, @NonNull Space guideTab,
      @NonNull SherlockIconButton ivbBackHome, @NonNull ParentCenterTabView vParentCenterTab,
      @NonNull View vPlaceholder) {
    this.rootView = rootView;
    this.fcvPanel = fcvPanel;
    this.guideTab = guideTab;
    this.ivbBackHome = ivbBackHome;
    this.vParentCenterTab = vParentCenterTab;
    this.vPlaceholder = vPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParentCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no parent layout params until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParentCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's own root and not parent. When
    // attachToParent is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_parent_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParentCenterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order. If ivb_back_home were missing, fcv_panel and guide_tab would
    // already be found and id would hold R.id.ivb_back_home when the break exits.
    missingId: {
      id = R.id.fcv_panel;
      // Searches only below rootView. A non-ViewGroup root yields null here, so the first lookup
      // fails and names fcv_panel.
      FragmentContainerView fcvPanel = ViewBindings.findChildViewById(rootView, id);
      if (fcvPanel == null) {
        break missingId;
      }

      id = R.id.guide_tab;
      Space guideTab = ViewBindings.findChildViewById(rootView, id);
      if (guideTab == null) {
        break missingId;
      }

      id = R.id.ivb_back_home;
      SherlockIconButton ivbBackHome = ViewBindings.findChildViewById(rootView, id);
      if (ivbBackHome == null) {
        break missingId;
      }

      id = R.id.v_parent_center_tab;
      ParentCenterTabView vParentCenterTab = ViewBindings.findChildViewById(rootView, id);
      if (vParentCenterTab == null) {
        break missingId;
      }

      id = R.id.v_placeholder;
      View vPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vPlaceholder == null) {
        break missingId;
      }

      // Runs only when all five views were found; the cast assumes the layout's top element is a
      // ConstraintLayout.
      return new ActivityParentCenterBinding((ConstraintLayout) rootView, fcvPanel, guideTab,
          ivbBackHome, vParentCenterTab, vPlaceholder);
    }
    // The id left in place by the break becomes a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
