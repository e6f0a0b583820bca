/*
 * Wraps the item_jojo_center_card_4 layout: a ConstraintLayout root with a title icon, a title
 * text and four JoJoCenterCardView cards, all exposed as final fields. Inflation always ends in
 * bind, which resolves every child by id before calling the private constructor. A missing child
 * aborts with a NullPointerException that names its resource instead of yielding a partial
 * binding.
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

public final class ItemJojoCenterCard4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivTitleIcon;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final JoJoCenterCardView vCardFirst;

  @NonNull
  public final JoJoCenterCardView vCardFourth;

  @NonNull
  public final JoJoCenterCardView vCardSecond;

  @NonNull
  public final JoJoCenterCardView vCardThird;

  /**
   * Takes the cards in the order first, fourth, second, third. All four share one type, so
   * swapping two of them in the call still compiles but binds the wrong views.
   */
  private ItemJojoCenterCard4Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivTitleIcon, @NonNull AppCompatTextView tvTitle,
      @NonNull JoJoCenterCardView vCardFirst, @NonNull JoJoCenterCardView vCardFourth,
      @NonNull JoJoCenterCardView vCardSecond, @NonNull JoJoCenterCardView vCardThird) {
    this.rootView = rootView;
    this.ivTitleIcon = ivTitleIcon;
    this.tvTitle = tvTitle;
    this.vCardFirst = vCardFirst;
    this.vCardFourth = vCardFourth;
    this.vCardSecond = vCardSecond;
    this.vCardThird = vCardThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJojoCenterCard4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJojoCenterCard4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params sized for parent without
    // being added twice. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_jojo_center_card_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJojoCenterCard4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, not card order: v_card_fourth is checked before v_card_second.
    // If both are absent, the message names v_card_fourth, because id was last set to it before
    // the break.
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

      id = R.id.v_card_fourth;
      JoJoCenterCardView vCardFourth = ViewBindings.findChildViewById(rootView, id);
      if (vCardFourth == null) {
        break missingId;
      }

      id = R.id.v_card_second;
      JoJoCenterCardView vCardSecond = ViewBindings.findChildViewById(rootView, id);
      if (vCardSecond == null) {
        break missingId;
      }

      id = R.id.v_card_third;
      JoJoCenterCardView vCardThird = ViewBindings.findChildViewById(rootView, id);
      if (vCardThird == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new ItemJojoCenterCard4Binding((ConstraintLayout) rootView, ivTitleIcon, tvTitle,
          vCardFirst, vCardFourth, vCardSecond, vCardThird);
    }
    // Runs only after a break, when id is the unresolved id, so the message pinpoints one view
    // even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
