/*
 * Wraps the activity_picbook_shelf layout: a ConstraintLayout root with a Group, a back
 * SherlockIconButton, three image views, two RecyclerViews and two text views, exposed as final
 * fields. Inflation always happens detached, with optional attachment to a parent afterwards, and
 * every path ends in bind. bind resolves the nine children in a fixed order, starting with the
 * Group, and either returns a complete binding or throws naming the first id it could not find.
 * The fields are final, so a binding keeps pointing at the same views for its lifetime.
 */
package com.jaltetro.business.picbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockIconButton;
import com.jaltetro.business.picbook.R;

public final class ActivityPicbookShelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references in the layout, so
   * setting visibility on this field changes all of them at once.
   */
  @NonNull
  public final Group groupPlaceholder;

  @NonNull
  public final SherlockIconButton ibtBack;

  @NonNull
  public final AppCompatImageView ivPlaceholderImg;

  @NonNull
  public final AppCompatImageView ivPlaceholderText;

  @NonNull
  public final AppCompatImageView ivShelfTitleBg;

  /**
   * rvShelf and rvShelfBg are distinct RecyclerView instances, so an adapter or layout manager set
   * on one does not affect the other.
   */
  @NonNull
  public final RecyclerView rvShelf;

  @NonNull
  public final RecyclerView rvShelfBg;

  @NonNull
  public final AppCompatTextView tvShelfAlreadyRead;

  @NonNull
  public final AppCompatTextView tvShelfTitle;

  private ActivityPicbookShelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupPlaceholder, @NonNull SherlockIconButton ibtBack,
      @NonNull AppCompatImageView ivPlaceholderImg, @NonNull AppCompatImageView ivPlaceholderText,
      @NonNull AppCompatImageView ivShelfTitleBg, @NonNull RecyclerView rvShelf,
      @NonNull RecyclerView rvShelfBg, @NonNull AppCompatTextView tvShelfAlreadyRead,
      @NonNull AppCompatTextView tvShelfTitle) {
    this.rootView = rootView;
    this.groupPlaceholder = groupPlaceholder;
    this.ibtBack = ibtBack;
    this.ivPlaceholderImg = ivPlaceholderImg;
    this.ivPlaceholderText = ivPlaceholderText;
    this.ivShelfTitleBg = ivShelfTitleBg;
    this.rvShelf = rvShelf;
    this.rvShelfBg = rvShelfBg;
    this.tvShelfAlreadyRead = tvShelfAlreadyRead;
    this.tvShelfTitle = tvShelfTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicbookShelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so attachment never happens on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicbookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent, when given, is only used for the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_picbook_shelf, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicbookShelfBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Because group_placeholder is checked first, a layout missing both it and tv_shelf_title
    // reports group_placeholder, and the later lookups never run.
    missingId: {
      id = R.id.group_placeholder;
      Group groupPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (groupPlaceholder == null) {
        break missingId;
      }

      id = R.id.ibt_back;
      SherlockIconButton ibtBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtBack == null) {
        break missingId;
      }

      id = R.id.iv_placeholder_img;
      AppCompatImageView ivPlaceholderImg = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholderImg == null) {
        break missingId;
      }

      id = R.id.iv_placeholder_text;
      AppCompatImageView ivPlaceholderText = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholderText == null) {
        break missingId;
      }

      id = R.id.iv_shelf_title_bg;
      AppCompatImageView ivShelfTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivShelfTitleBg == null) {
        break missingId;
      }

      id = R.id.rv_shelf;
      RecyclerView rvShelf = ViewBindings.findChildViewById(rootView, id);
      if (rvShelf == null) {
        break missingId;
      }

      id = R.id.rv_shelf_bg;
      RecyclerView rvShelfBg = ViewBindings.findChildViewById(rootView, id);
      if (rvShelfBg == null) {
        break missingId;
      }

      id = R.id.tv_shelf_already_read;
      AppCompatTextView tvShelfAlreadyRead = ViewBindings.findChildViewById(rootView, id);
      if (tvShelfAlreadyRead == null) {
        break missingId;
      }

      id = R.id.tv_shelf_title;
      AppCompatTextView tvShelfTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShelfTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with any other root type throws
      // ClassCastException.
      return new ActivityPicbookShelfBinding((ConstraintLayout) rootView, groupPlaceholder, ibtBack,
          ivPlaceholderImg, ivPlaceholderText, ivShelfTitleBg, rvShelf, rvShelfBg,
          tvShelfAlreadyRead, tvShelfTitle);
    }
    // getResourceName turns the numeric id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
