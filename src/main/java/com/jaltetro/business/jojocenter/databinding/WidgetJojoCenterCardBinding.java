/*
 * Binds the widget_jojo_center_card layout, which inflates into an existing parent rather than
 * creating its own root. The parent then becomes the binding's root. inflate adds the layout's
 * children to parent and binds parent itself, so getRoot returns that parent. bind can also be
 * called on any view that already contains the three child ids.
 */
package com.jaltetro.business.jojocenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.jojocenter.R;

public final class WidgetJojoCenterCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivCardCover;

  @NonNull
  public final AppCompatTextView tvCardSubTitle;

  @NonNull
  public final AppCompatTextView tvCardTitle;

  private WidgetJojoCenterCardBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivCardCover, @NonNull AppCompatTextView tvCardSubTitle,
      @NonNull AppCompatTextView tvCardTitle) {
    this.rootView = rootView;
    this.ivCardCover = ivCardCover;
    this.tvCardSubTitle = tvCardSubTitle;
    this.tvCardTitle = tvCardTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetJojoCenterCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so this explicit test makes a null parent fail here
    // with the message "parent" instead of deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind receives
    // parent and not the return value.
    inflater.inflate(R.layout.widget_jojo_center_card, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetJojoCenterCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Looks up cover, subtitle, then title; the first missing one decides the id in the exception
    // message.
    missingId: {
      id = R.id.iv_card_cover;
      AppCompatImageView ivCardCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCardCover == null) {
        break missingId;
      }

      id = R.id.tv_card_sub_title;
      AppCompatTextView tvCardSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      AppCompatTextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View, so any view type holding these
      // children is accepted.
      return new WidgetJojoCenterCardBinding(rootView, ivCardCover, tvCardSubTitle, tvCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
