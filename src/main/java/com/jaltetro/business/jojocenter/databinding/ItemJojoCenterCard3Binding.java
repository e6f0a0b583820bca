/*
 * Wraps the item_jojo_center_card_3 layout in typed fields: a ConstraintLayout root holding a
 * title icon, a title text, two JoJoCenterCardView cards and one JoJoCenterRectView. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each child by id and
 * builds the instance through the private constructor, so a binding only exists when all five
 * children were found.
 */
package com.jaltetro.business.jojocenter.databinding;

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

import com.jaltetro.business.jojocenter.R;
import com.jaltetro.business.jojocenter.widgets.JoJoCenterCardView;
import com.jaltetro.business.jojocenter.widgets.JoJoCenterRectView;

public final class ItemJojoCenterCard3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivTitleIcon;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final JoJoCenterCardView vCardFirst;

  @NonNull
  public final JoJoCenterCardView vCardSecond;

  @NonNull
  public final JoJoCenterRectView vCardThird;

  private ItemJojoCenterCard3Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivTitleIcon, @NonNull AppCompatTextView tvTitle,
      @NonNull JoJoCenterCardView vCardFirst, @NonNull JoJoCenterCardView vCardSecond,
      @NonNull JoJoCenterRectView vCardThird) {
    this.rootView = rootView;
    this.ivTitleIcon = ivTitleIcon;
    this.tvTitle = tvTitle;
    this.vCardFirst = vCardFirst;
    this.vCardSecond = vCardSecond;
    this.vCardThird = vCardThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJojoCenterCard3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJojoCenterCard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so parent only supplies the root's
    // layout params and the attach is done by hand below. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_jojo_center_card_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJojoCenterCard3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so on a break id holds the first id not
    // found. If both tv_title and v_card_third are absent, only tv_title is reported.
    // findChildViewById searches below rootView, never rootView itself.
    missingId: {
      id = R.id.iv_title_icon;
      AppCompatImageView ivTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_card_first;
      JoJoCenterCardView vCardFirst = ViewBindings.findChildViewById(rootView, id);
      if (vCardFirst == null) {
        break missingId;
      }

      id = R.id.v_card_second;
      JoJoCenterCardView vCardSecond = ViewBindings.findChildViewById(rootView, id);
      if (vCardSecond == null) {
        break missingId;
      }

      id = R.id.v_card_third;
      JoJoCenterRectView vCardThird = ViewBindings.findChildViewById(rootView, id);
      if (vCardThird == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup has passed.
      return new ItemJojoCenterCard3Binding((ConstraintLayout) rootView, ivTitleIcon, tvTitle,
          vCardFirst, vCardSecond, vCardThird);
    }
    // getResourceName returns the package:type/name form, so a missing title reads "Missing
    // required view with ID: com.jaltetro.business.jojocenter:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
