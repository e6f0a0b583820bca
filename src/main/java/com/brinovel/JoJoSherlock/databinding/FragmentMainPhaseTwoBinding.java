/*
 * Holds typed references to the views of the fragment_main_phase_two layout: a ConstraintLayout
 * root, eight guide views, two AppCompatImageViews and five PAGViews. The inflate overloads build
 * the layout detached from any parent, add it to the parent only when asked, and then pass the
 * root to bind. bind looks up each child by id and creates the binding only if all of them are
 * found. The first missing id ends the lookup with a NullPointerException naming that id's
 * resource, so this class and the layout must keep the same set of ids.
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

/**
 * Instances come only from bind, because the constructor is private, and every public field is
 * final and set once, so a binding always refers to the views of a single inflated tree.
 */
public final class FragmentMainPhaseTwoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The eight guide fields are typed as plain View, so callers get no subclass API from them, yet
   * bind treats each one as required like the other views.
   */
  @NonNull
  public final View guideHorizontal1;

  @NonNull
  public final View guideHorizontalHuiben;

  @NonNull
  public final View guideHorizontalJojo;

  @NonNull
  public final View guideHorizontalParking;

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

  /**
   * vPag1 to vPag4 and vPagEllaNewest are each bound to their own id, and bind fails if any of
   * them is absent.
   */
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

  /**
   * Stores the arguments as given without checking them, since bind only passes views it has
   * already found.
   */
  private FragmentMainPhaseTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View guideHorizontal1, @NonNull View guideHorizontalHuiben,
      @NonNull View guideHorizontalJojo, @NonNull View guideHorizontalParking,
      @NonNull View guideVertical1, @NonNull View guideVerticalHuiben,
      @NonNull View guideVerticalJojo, @NonNull View guideVerticalParking,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivBgIsland,
      @NonNull PAGView vPag1, @NonNull PAGView vPag2, @NonNull PAGView vPag3, @NonNull PAGView vPag4,
      @NonNull PAGView vPagEllaNewest) {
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
    this.vPag1 = vPag1;
    this.vPag2 = vPag2;
    this.vPag3 = vPag3;
    this.vPag4 = vPag4;
    this.vPagEllaNewest = vPagEllaNewest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, layout params from the root XML
   * element are not resolved against a parent.
   */
  @NonNull
  public static FragmentMainPhaseTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPhaseTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps the returned view as
    // the layout root itself rather than the parent, which the ConstraintLayout cast in bind
    // depends on.
    View root = inflater.inflate(R.layout.fragment_main_phase_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a ConstraintLayout; lookups run in field
   * order, and id always holds the id of the latest lookup so the failure path can report it.
   */
  @NonNull
  public static FragmentMainPhaseTwoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any failed lookup breaks straight to the single error path after this block, so reaching the
    // return means all fifteen children were found.
    missingId: {
      id = R.id.guide_horizontal_1;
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

      // If the layout's root type changes, this cast throws ClassCastException, which is separate
      // from the missing-id error.
      return new FragmentMainPhaseTwoBinding((ConstraintLayout) rootView, guideHorizontal1,
          guideHorizontalHuiben, guideHorizontalJojo, guideHorizontalParking, guideVertical1,
          guideVerticalHuiben, guideVerticalJojo, guideVerticalParking, ivBackground, ivBgIsland,
          vPag1, vPag2, vPag3, vPag4, vPagEllaNewest);
    }
    // Example: if v_pag_3 is absent, the first twelve lookups succeed, the block breaks with id
    // set to R.id.v_pag_3, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
