/*
 * Binds item_jojo_center_card_2, a ConstraintLayout section with a title icon, a title text and
 * two JoJoCenterCardView cards, to typed fields. inflate builds the tree and bind resolves the
 * icon, the title, the first card and the second card, in that order. It returns a binding only
 * when all four exist and otherwise throws a NullPointerException naming the first missing id.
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

public final class ItemJojoCenterCard2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivTitleIcon;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * findChildViewById is generic, so the cast to JoJoCenterCardView happens at the assignment in
   * bind. A view that has this id but a different class fails there with ClassCastException rather
   * than returning null.
   */
  @NonNull
  public final JoJoCenterCardView vCardFirst;

  @NonNull
  public final JoJoCenterCardView vCardSecond;

  private ItemJojoCenterCard2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivTitleIcon, @NonNull AppCompatTextView tvTitle,
      @NonNull JoJoCenterCardView vCardFirst, @NonNull JoJoCenterCardView vCardSecond) {
    this.rootView = rootView;
    this.ivTitleIcon = ivTitleIcon;
    this.tvTitle = tvTitle;
    this.vCardFirst = vCardFirst;
    this.vCardSecond = vCardSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJojoCenterCard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJojoCenterCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, so the returned view is the card section itself.
    // Attaching is done by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_jojo_center_card_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJojoCenterCard2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each null lookup breaks here with id still set to the id just tried. For example, if
    // v_card_second is absent after the first three succeed, the message names v_card_second and
    // no binding is created.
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

      return new ItemJojoCenterCard2Binding((ConstraintLayout) rootView, ivTitleIcon, tvTitle,
          vCardFirst, vCardSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
