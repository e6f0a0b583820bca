/*
 * Binds the fragment_main_phase_one layout to twenty-one required child views: eight guide views,
 * two image views and eleven PAGView views. inflate builds the tree and hands its root to bind.
 * bind resolves the ids in field order, keeps each found view in a final public field and throws
 * on the first absent id. The guide views are typed only as View, while the others keep their
 * concrete classes, so callers reach subtype methods directly only on the latter.
 */
package com.brinovel.JoJoSherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovel.JoJoSherlock.R;

import org.libpag.PAGView;

public final class FragmentMainPhaseOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View guideHorizontal1;

  @NonNull
  public final View guideHorizontalHuiben;

  @NonNull
  public final View guideHorizontalJojo;

  @NonNull
  public final View guideHorizontalParking;

  /**
   * The four vertical guides are typed the same way as the horizontal ones and are checked right
   * after them in bind.
   */
  @NonNull
  public final View guideVertical1;

  @NonNull
  public final View guideVerticalHuiben;

  @NonNull
  public final View guideVerticalJojo;

  @NonNull
  public final View guideVerticalParking;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivBgIsland;

  @NonNull
  public final PAGView pagAirplane;

  @NonNull
  public final PAGView pagBoat1;

  @NonNull
  public final PAGView pagBoat2;

  @NonNull
  public final PAGView pagFish1;

  @NonNull
  public final PAGView pagFish2;

  @NonNull
  public final PAGView vPag1;

  @NonNull
  public final PAGView vPag2;

  @NonNull
  public final PAGView vPag3;

  @NonNull
  public final PAGView vPag4;

  @NonNull
  public final PAGView vPagEllaNewest;

  @NonNull
  public final PAGView vPagFinger;

  private FragmentMainPhaseOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull View guideHorizontal1, @NonNull View guideHorizontalHuiben,
      @NonNull View guideHorizontalJojo, @NonNull View guideHorizontalParking,
      @NonNull View guideVertical1, @NonNull View guideVerticalHuiben,
      @NonNull View guideVerticalJojo, @NonNull View guideVerticalParking,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivBgIsland,
      @NonNull PAGView pagAirplane, @NonNull PAGView pagBoat1, @NonNull PAGView pagBoat2,
      @NonNull PAGView pagFish1, @NonNull PAGView pagFish2, @NonNull PAGView vPag1,
      @NonNull PAGView vPag2, @NonNull PAGView vPag3, @NonNull PAGView vPag4,
      @NonNull PAGView vPagEllaNewest, @NonNull PAGView vPagFinger) {
    this.rootView = rootView;
    this.guideHorizontal1 = guideHorizontal1;
    this.guideHorizontalHuiben = guideHorizontalHuiben;
    this.guideHorizontalJojo = guideHorizontalJojo;
    this.guideHorizontalParking = guideHorizontalParking;
    this.guideVertical1 = guideVertical1;
    this.guideVerticalHuiben = guideVerticalHuiben;
    this.guideVerticalJojo = guideVerticalJojo;
    this.guideVerticalParking = guideVerticalParking;
    this.ivBackground = ivBackground;
    this.ivBgIsland = ivBgIsland;
    this.pagAirplane = pagAirplane;
    this.pagBoat1 = pagBoat1;
    this.pagBoat2 = pagBoat2;
    this.pagFish1 = pagFish1;
    this.pagFish2 = pagFish2;
    this.vPag1 = vPag1;
    this.vPag2 = vPag2;
    this.vPag3 = vPag3;
    this.vPag4 = vPag4;
    this.vPagEllaNewest = vPagEllaNewest;
    this.vPagFinger = vPagFinger;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainPhaseOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is not attached and gets no parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPhaseOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, the tree bind must
    // search; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_main_phase_one, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainPhaseOneBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    // Each lookup sets id before searching, which keeps id in step with the first failure when a
    // break leaves the block.
    missingId: {
      id = R.id.guide_horizontal_1;
      // Assigned to View, so a view of any class with this id satisfies the lookup; only its
      // absence makes it fail.
      View guideHorizontal1 = ViewBindings.findChildViewById(rootView, id);
      if (guideHorizontal1 == null) {
        break missingId;
      }

      id = R.id.guide_horizontal_huiben;
      View guideHorizontalHuiben = ViewBindings.findChildViewById(rootView, id);
      if (guideHorizontalHuiben == null) {
        break missingId;
      }

      id = R.id.guide_horizontal_jojo;
      View guideHorizontalJojo = ViewBindings.findChildViewById(rootView, id);
      if (guideHorizontalJojo == null) {
        break missingId;
      }

      id = R.id.guide_horizontal_parking;
      View guideHorizontalParking = ViewBindings.findChildViewById(rootView, id);
      if (guideHorizontalParking == null) {
        break missingId;
      }

      id = R.id.guide_vertical_1;
      View guideVertical1 = ViewBindings.findChildViewById(rootView, id);
      if (guideVertical1 == null) {
        break missingId;
      }

      id = R.id.guide_vertical_huiben;
      View guideVerticalHuiben = ViewBindings.findChildViewById(rootView, id);
      if (guideVerticalHuiben == null) {
        break missingId;
      }

      id = R.id.guide_vertical_jojo;
      View guideVerticalJojo = ViewBindings.findChildViewById(rootView, id);
      if (guideVerticalJojo == null) {
        break missingId;
      }

      id = R.id.guide_vertical_parking;
      View guideVerticalParking = ViewBindings.findChildViewById(rootView, id);
      if (guideVerticalParking == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_bg_island;
      AppCompatImageView ivBgIsland = ViewBindings.findChildViewById(rootView, id);
      if (ivBgIsland == null) {
        break missingId;
      }

      id = R.id.pag_airplane;
      // Unlike the guides, this assignment casts to PAGView, so a view of another class with this
      // id throws ClassCastException instead of breaking out.
      PAGView pagAirplane = ViewBindings.findChildViewById(rootView, id);
      if (pagAirplane == null) {
        break missingId;
      }

      id = R.id.pag_boat_1;
      PAGView pagBoat1 = ViewBindings.findChildViewById(rootView, id);
      if (pagBoat1 == null) {
        break missingId;
      }

      id = R.id.pag_boat_2;
      PAGView pagBoat2 = ViewBindings.findChildViewById(rootView, id);
      if (pagBoat2 == null) {
        break missingId;
      }

      id = R.id.pag_fish_1;
      PAGView pagFish1 = ViewBindings.findChildViewById(rootView, id);
      if (pagFish1 == null) {
        break missingId;
      }

      id = R.id.pag_fish_2;
      PAGView pagFish2 = ViewBindings.findChildViewById(rootView, id);
      if (pagFish2 == null) {
        break missingId;
      }

      id = R.id.v_pag_1;
      PAGView vPag1 = ViewBindings.findChildViewById(rootView, id);
      if (vPag1 == null) {
        break missingId;
      }

      id = R.id.v_pag_2;
      PAGView vPag2 = ViewBindings.findChildViewById(rootView, id);
      if (vPag2 == null) {
        break missingId;
      }

      id = R.id.v_pag_3;
      PAGView vPag3 = ViewBindings.findChildViewById(rootView, id);
      if (vPag3 == null) {
        break missingId;
      }

      id = R.id.v_pag_4;
      PAGView vPag4 = ViewBindings.findChildViewById(rootView, id);
      if (vPag4 == null) {
        break missingId;
      }

      id = R.id.v_pag_ella_newest;
      PAGView vPagEllaNewest = ViewBindings.findChildViewById(rootView, id);
      if (vPagEllaNewest == null) {
        break missingId;
      }

      id = R.id.v_pag_finger;
      PAGView vPagFinger = ViewBindings.findChildViewById(rootView, id);
      if (vPagFinger == null) {
        break missingId;
      }

      // Reached after all twenty-one lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentMainPhaseOneBinding((ConstraintLayout) rootView, guideHorizontal1,
          guideHorizontalHuiben, guideHorizontalJojo, guideHorizontalParking, guideVertical1,
          guideVerticalHuiben, guideVerticalJojo, guideVerticalParking, ivBackground, ivBgIsland,
          pagAirplane, pagBoat1, pagBoat2, pagFish1, pagFish2, vPag1, vPag2, vPag3, vPag4,
          vPagEllaNewest, vPagFinger);
    }
    // This is reached only through a break, because the block ends in a return. id then holds the
    // lookup that failed, for example "com.brinovel.JoJoSherlock:id/v_pag_finger".
    String missingId = rootView.getResources().getResourceName(id);
    // pag_boat_2 is the thirteenth lookup; if it is absent, the eight after it never run. A
    // missing v_pag_finger therefore goes unreported until pag_boat_2 exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
