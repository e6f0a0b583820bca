/*
 * Binds the fragment_main layout to fourteen required child views: buttons, image views, PAGView
 * views and a FragmentContainerView. inflate builds the tree and passes its root to bind. bind
 * resolves the ids in a fixed order, stores the views in final public fields and throws a
 * NullPointerException naming the first absent id. Since every field is filled before
 * construction, a caller holding a binding can use any field without a null check.
 */
package com.brinovel.JoJoSherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockButton;
import com.jaltetro.base.component.widget.SherlockIconButton;
import com.brinovel.JoJoSherlock.R;

import org.libpag.PAGView;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockButton btDebugList;

  @NonNull
  public final AppCompatImageButton btPhaseLeft;

  @NonNull
  public final AppCompatImageButton btPhaseRight;

  @NonNull
  public final FragmentContainerView fcContainer;

  @NonNull
  public final SherlockIconButton ibtAgeMatch;

  @NonNull
  public final SherlockIconButton ibtBenefits;

  @NonNull
  public final SherlockIconButton ibtParentCenter;

  @NonNull
  public final SherlockIconButton ibtStageSelect;

  @NonNull
  public final SherlockIconButton ibtWordsLib;

  @NonNull
  public final PAGView ivAdPag;

  @NonNull
  public final AppCompatImageView ivAdPic;

  @NonNull
  public final AppCompatImageView ivPrivilegeActiveNotice;

  @NonNull
  public final PAGView pagEllaMarket;

  @NonNull
  public final PAGView pagMarket;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockButton btDebugList, @NonNull AppCompatImageButton btPhaseLeft,
      @NonNull AppCompatImageButton btPhaseRight, @NonNull FragmentContainerView fcContainer,
      @NonNull SherlockIconButton ibtAgeMatch, @NonNull SherlockIconButton ibtBenefits,
      @NonNull SherlockIconButton ibtParentCenter, @NonNull SherlockIconButton ibtStageSelect,
      @NonNull SherlockIconButton ibtWordsLib, @NonNull PAGView ivAdPag,
      @NonNull AppCompatImageView ivAdPic, @NonNull AppCompatImageView ivPrivilegeActiveNotice,
      @NonNull PAGView pagEllaMarket, @NonNull PAGView pagMarket) {
    this.rootView = rootView;
    this.btDebugList = btDebugList;
    this.btPhaseLeft = btPhaseLeft;
    this.btPhaseRight = btPhaseRight;
    this.fcContainer = fcContainer;
    this.ibtAgeMatch = ibtAgeMatch;
    this.ibtBenefits = ibtBenefits;
    this.ibtParentCenter = ibtParentCenter;
    this.ibtStageSelect = ibtStageSelect;
    this.ibtWordsLib = ibtWordsLib;
    this.ivAdPag = ivAdPag;
    this.ivAdPic = ivAdPic;
    this.ivPrivilegeActiveNotice = ivPrivilegeActiveNotice;
    this.pagEllaMarket = pagEllaMarket;
    this.pagMarket = pagMarket;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: root-level layout params are not resolved against a parent, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself; with true it would return
    // parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // Requires a non-null parent when true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    // Every lookup below assigns id first, so when a break leaves the block, id still names the
    // lookup that failed.
    missingId: {
      id = R.id.bt_debug_list;
      SherlockButton btDebugList = ViewBindings.findChildViewById(rootView, id);
      if (btDebugList == null) {
        break missingId;
      }

      id = R.id.bt_phase_left;
      AppCompatImageButton btPhaseLeft = ViewBindings.findChildViewById(rootView, id);
      if (btPhaseLeft == null) {
        break missingId;
      }

      id = R.id.bt_phase_right;
      AppCompatImageButton btPhaseRight = ViewBindings.findChildViewById(rootView, id);
      if (btPhaseRight == null) {
        break missingId;
      }

      id = R.id.fc_container;
      // findChildViewById is generic, so its result is cast to the type of the variable it is
      // assigned to. A view with this id but of another class would therefore fail with
      // ClassCastException rather than return null.
      FragmentContainerView fcContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcContainer == null) {
        break missingId;
      }

      id = R.id.ibt_age_match;
      SherlockIconButton ibtAgeMatch = ViewBindings.findChildViewById(rootView, id);
      if (ibtAgeMatch == null) {
        break missingId;
      }

      id = R.id.ibt_benefits;
      SherlockIconButton ibtBenefits = ViewBindings.findChildViewById(rootView, id);
      if (ibtBenefits == null) {
        break missingId;
      }

      id = R.id.ibt_parent_center;
      SherlockIconButton ibtParentCenter = ViewBindings.findChildViewById(rootView, id);
      if (ibtParentCenter == null) {
        break missingId;
      }

      id = R.id.ibt_stage_select;
      SherlockIconButton ibtStageSelect = ViewBindings.findChildViewById(rootView, id);
      if (ibtStageSelect == null) {
        break missingId;
      }

      id = R.id.ibt_words_lib;
      SherlockIconButton ibtWordsLib = ViewBindings.findChildViewById(rootView, id);
      if (ibtWordsLib == null) {
        break missingId;
      }

      id = R.id.ivAdPag;
      PAGView ivAdPag = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPag == null) {
        break missingId;
      }

      id = R.id.ivAdPic;
      AppCompatImageView ivAdPic = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPic == null) {
        break missingId;
      }

      id = R.id.iv_privilege_active_notice;
      AppCompatImageView ivPrivilegeActiveNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivilegeActiveNotice == null) {
        break missingId;
      }

      id = R.id.pag_ella_market;
      PAGView pagEllaMarket = ViewBindings.findChildViewById(rootView, id);
      if (pagEllaMarket == null) {
        break missingId;
      }

      id = R.id.pag_market;
      PAGView pagMarket = ViewBindings.findChildViewById(rootView, id);
      if (pagMarket == null) {
        break missingId;
      }

      // All fourteen lookups succeeded; the ConstraintLayout cast throws if the layout root has
      // another type.
      return new FragmentMainBinding((ConstraintLayout) rootView, btDebugList, btPhaseLeft,
          btPhaseRight, fcContainer, ibtAgeMatch, ibtBenefits, ibtParentCenter, ibtStageSelect,
          ibtWordsLib, ivAdPag, ivAdPic, ivPrivilegeActiveNotice, pagEllaMarket, pagMarket);
    }
    // The message names the first absent view, for example
    // "com.brinovel.JoJoSherlock:id/pag_market".
    String missingId = rootView.getResources().getResourceName(id);
    // If ibt_benefits is absent, control breaks after the sixth lookup and the eight later ids are
    // never checked. The message then names ibt_benefits even if others are also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
