/*
 * Holds typed references to the back and try-again buttons, images, review-word list, number text
 * and spacers of the fragment_picbook_settle_words layout, whose root is a ConstraintLayout.
 * Callers either inflate the layout through one of the two inflate methods or pass an already
 * inflated tree to bind. Both paths end in bind, which looks up each child by id and builds an
 * instance only when all ten are found. The fields are final and point into the tree returned by
 * getRoot.
 */
package com.jaltetro.business.picbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockIconButton;
import com.jaltetro.business.picbook.R;

public final class FragmentPicbookSettleWordsBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockIconButton ibtBack;

  @NonNull
  public final SherlockIconButton ibtTryAgain;

  @NonNull
  public final AppCompatImageView ivSettleContainer;

  @NonNull
  public final AppCompatImageView ivSettleCover;

  @NonNull
  public final AppCompatImageView ivSettleReviewWordsTitle;

  @NonNull
  public final RecyclerView rvSettleReviewWords;

  @NonNull
  public final AppCompatTextView tvSettleNumber;

  @NonNull
  public final Space vSettleBottom;

  @NonNull
  public final AppCompatImageView vSettleDivider;

  @NonNull
  public final Space vSettleTop;

  /**
   * Only stores views that bind has already resolved; it does no lookup or checking of its own.
   */
  private FragmentPicbookSettleWordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockIconButton ibtBack, @NonNull SherlockIconButton ibtTryAgain,
      @NonNull AppCompatImageView ivSettleContainer, @NonNull AppCompatImageView ivSettleCover,
      @NonNull AppCompatImageView ivSettleReviewWordsTitle,
      @NonNull RecyclerView rvSettleReviewWords, @NonNull AppCompatTextView tvSettleNumber,
      @NonNull Space vSettleBottom, @NonNull AppCompatImageView vSettleDivider,
      @NonNull Space vSettleTop) {
    this.rootView = rootView;
    this.ibtBack = ibtBack;
    this.ibtTryAgain = ibtTryAgain;
    this.ivSettleContainer = ivSettleContainer;
    this.ivSettleCover = ivSettleCover;
    this.ivSettleReviewWordsTitle = ivSettleReviewWordsTitle;
    this.rvSettleReviewWords = rvSettleReviewWords;
    this.tvSettleNumber = tvSettleNumber;
    this.vSettleBottom = vSettleBottom;
    this.vSettleDivider = vSettleDivider;
    this.vSettleTop = vSettleTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPicbookSettleWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPicbookSettleWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without adding it. Attaching, when asked, is done by the explicit addView below, so
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_picbook_settle_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPicbookSettleWordsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Each lookup searches below the root through ViewBindings.findChildViewById. id is written
      // before the search, so on a null result the break leaves id naming the missing view. If
      // both ibt_back and iv_settle_cover were absent, only ibt_back would be reported, because
      // checking stops at the first gap.
      id = R.id.ibt_back;
      SherlockIconButton ibtBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtBack == null) {
        break missingId;
      }

      id = R.id.ibt_try_again;
      SherlockIconButton ibtTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (ibtTryAgain == null) {
        break missingId;
      }

      id = R.id.iv_settle_container;
      AppCompatImageView ivSettleContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivSettleContainer == null) {
        break missingId;
      }

      id = R.id.iv_settle_cover;
      AppCompatImageView ivSettleCover = ViewBindings.findChildViewById(rootView, id);
      if (ivSettleCover == null) {
        break missingId;
      }

      id = R.id.iv_settle_review_words_title;
      AppCompatImageView ivSettleReviewWordsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivSettleReviewWordsTitle == null) {
        break missingId;
      }

      id = R.id.rv_settle_review_words;
      RecyclerView rvSettleReviewWords = ViewBindings.findChildViewById(rootView, id);
      if (rvSettleReviewWords == null) {
        break missingId;
      }

      id = R.id.tv_settle_number;
      AppCompatTextView tvSettleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSettleNumber == null) {
        break missingId;
      }

      id = R.id.v_settle_bottom;
      Space vSettleBottom = ViewBindings.findChildViewById(rootView, id);
      if (vSettleBottom == null) {
        break missingId;
      }

      id = R.id.v_settle_divider;
      AppCompatImageView vSettleDivider = ViewBindings.findChildViewById(rootView, id);
      if (vSettleDivider == null) {
        break missingId;
      }

      id = R.id.v_settle_top;
      Space vSettleTop = ViewBindings.findChildViewById(rootView, id);
      if (vSettleTop == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose root is not a ConstraintLayout fails with
      // ClassCastException, and only after every child was found.
      return new FragmentPicbookSettleWordsBinding((ConstraintLayout) rootView, ibtBack,
          ibtTryAgain, ivSettleContainer, ivSettleCover, ivSettleReviewWordsTitle,
          rvSettleReviewWords, tvSettleNumber, vSettleBottom, vSettleDivider, vSettleTop);
    }
    // Reached only through a break. getResourceName expands the id to its full package:id/name
    // form, for example one ending in id/tv_settle_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
