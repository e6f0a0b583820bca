/*
 * Wraps the item_jojo_center_entrance layout, whose ConstraintLayout root holds four entrance
 * slots. Each slot has a FrameLayout, an AppCompatImageView and a libpag PAGView, giving twelve
 * required children. inflate always delegates to bind, which finds all twelve by id before
 * building the instance. The first id that cannot be found ends the lookup with a
 * NullPointerException carrying that id's resource name.
 */
package com.jaltetro.business.jojocenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.jojocenter.R;

import org.libpag.PAGView;

public final class ItemJojoCenterEntranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four FrameLayout fields are numbered 1 to 4 to match the ivEntrance and vEntrance fields
   * with the same suffix; the numbers come straight from the layout ids.
   */
  @NonNull
  public final FrameLayout flEntrance1;

  @NonNull
  public final FrameLayout flEntrance2;

  @NonNull
  public final FrameLayout flEntrance3;

  @NonNull
  public final FrameLayout flEntrance4;

  @NonNull
  public final AppCompatImageView ivEntrance1;

  @NonNull
  public final AppCompatImageView ivEntrance2;

  @NonNull
  public final AppCompatImageView ivEntrance3;

  @NonNull
  public final AppCompatImageView ivEntrance4;

  /**
   * PAGView comes from the libpag library. These four fields hold the slots' animation views,
   * separate from the image views above.
   */
  @NonNull
  public final PAGView vEntrance1;

  @NonNull
  public final PAGView vEntrance2;

  @NonNull
  public final PAGView vEntrance3;

  @NonNull
  public final PAGView vEntrance4;

  /**
   * All twelve views are positional, and each group of four shares one type. Swapping, say,
   * flEntrance2 and flEntrance3 in a call would compile silently and bind the wrong slot.
   */
  private ItemJojoCenterEntranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flEntrance1, @NonNull FrameLayout flEntrance2,
      @NonNull FrameLayout flEntrance3, @NonNull FrameLayout flEntrance4,
      @NonNull AppCompatImageView ivEntrance1, @NonNull AppCompatImageView ivEntrance2,
      @NonNull AppCompatImageView ivEntrance3, @NonNull AppCompatImageView ivEntrance4,
      @NonNull PAGView vEntrance1, @NonNull PAGView vEntrance2, @NonNull PAGView vEntrance3,
      @NonNull PAGView vEntrance4) {
    this.rootView = rootView;
    this.flEntrance1 = flEntrance1;
    this.flEntrance2 = flEntrance2;
    this.flEntrance3 = flEntrance3;
    this.flEntrance4 = flEntrance4;
    this.ivEntrance1 = ivEntrance1;
    this.ivEntrance2 = ivEntrance2;
    this.ivEntrance3 = ivEntrance3;
    this.ivEntrance4 = ivEntrance4;
    this.vEntrance1 = vEntrance1;
    this.vEntrance2 = vEntrance2;
    this.vEntrance3 = vEntrance3;
    this.vEntrance4 = vEntrance4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJojoCenterEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJojoCenterEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params here; attaching happens through addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_jojo_center_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJojoCenterEntranceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go by type group: all four frames, then all four images, then all four PAG views. If
    // iv_entrance_2 and fl_entrance_4 are both absent, fl_entrance_4 is reported, since id held it
    // when the first null was hit.
    missingId: {
      id = R.id.fl_entrance_1;
      FrameLayout flEntrance1 = ViewBindings.findChildViewById(rootView, id);
      if (flEntrance1 == null) {
        break missingId;
      }

      id = R.id.fl_entrance_2;
      FrameLayout flEntrance2 = ViewBindings.findChildViewById(rootView, id);
      if (flEntrance2 == null) {
        break missingId;
      }

      id = R.id.fl_entrance_3;
      FrameLayout flEntrance3 = ViewBindings.findChildViewById(rootView, id);
      if (flEntrance3 == null) {
        break missingId;
      }

      id = R.id.fl_entrance_4;
      FrameLayout flEntrance4 = ViewBindings.findChildViewById(rootView, id);
      if (flEntrance4 == null) {
        break missingId;
      }

      id = R.id.iv_entrance_1;
      AppCompatImageView ivEntrance1 = ViewBindings.findChildViewById(rootView, id);
      if (ivEntrance1 == null) {
        break missingId;
      }

      id = R.id.iv_entrance_2;
      AppCompatImageView ivEntrance2 = ViewBindings.findChildViewById(rootView, id);
      if (ivEntrance2 == null) {
        break missingId;
      }

      id = R.id.iv_entrance_3;
      AppCompatImageView ivEntrance3 = ViewBindings.findChildViewById(rootView, id);
      if (ivEntrance3 == null) {
        break missingId;
      }

      id = R.id.iv_entrance_4;
      AppCompatImageView ivEntrance4 = ViewBindings.findChildViewById(rootView, id);
      if (ivEntrance4 == null) {
        break missingId;
      }

      id = R.id.v_entrance_1;
      PAGView vEntrance1 = ViewBindings.findChildViewById(rootView, id);
      if (vEntrance1 == null) {
        break missingId;
      }

      id = R.id.v_entrance_2;
      PAGView vEntrance2 = ViewBindings.findChildViewById(rootView, id);
      if (vEntrance2 == null) {
        break missingId;
      }

      id = R.id.v_entrance_3;
      PAGView vEntrance3 = ViewBindings.findChildViewById(rootView, id);
      if (vEntrance3 == null) {
        break missingId;
      }

      id = R.id.v_entrance_4;
      PAGView vEntrance4 = ViewBindings.findChildViewById(rootView, id);
      if (vEntrance4 == null) {
        break missingId;
      }

      // Casting the root requires a ConstraintLayout at the top of the layout; this is reached
      // only after all twelve children are found.
      return new ItemJojoCenterEntranceBinding((ConstraintLayout) rootView, flEntrance1, flEntrance2,
          flEntrance3, flEntrance4, ivEntrance1, ivEntrance2, ivEntrance3, ivEntrance4, vEntrance1,
          vEntrance2, vEntrance3, vEntrance4);
    }
    // id still holds the failed lookup's value here, giving a name such as
    // com.jaltetro.business.jojocenter:id/v_entrance_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
