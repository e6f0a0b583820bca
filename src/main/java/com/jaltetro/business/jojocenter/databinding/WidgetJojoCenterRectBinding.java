/*
 * Binds the widget_jojo_center_rect layout into a caller-supplied parent, exposing its cover
 * image, subtitle and title. inflate merges the layout's children into parent and binds parent as
 * root, so getRoot returns that parent. The child ids are the same ones used for
 * widget_jojo_center_card.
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

public final class WidgetJojoCenterRectBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivCardCover;

  @NonNull
  public final AppCompatTextView tvCardSubTitle;

  @NonNull
  public final AppCompatTextView tvCardTitle;

  private WidgetJojoCenterRectBinding(@NonNull View rootView,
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
  public static WidgetJojoCenterRectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent, which the annotation alone does not block at run time. Without
    // the check, the failure would surface later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated children are attached straight to parent, so the views to bind live under
    // parent and it is passed on to bind.
    inflater.inflate(R.layout.widget_jojo_center_rect, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetJojoCenterRectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order cover, subtitle, title decides which id is reported when more than one is
    // absent. These ids match the card widget's, so this bind succeeds on any view holding them.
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

      // rootView is stored as given, with no cast, since the root is typed as plain View.
      return new WidgetJojoCenterRectBinding(rootView, ivCardCover, tvCardSubTitle, tvCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
