/*
 * Binds view_review_settle_share, a ConstraintLayout root with one Space guide, five
 * AppCompatImageViews, five AppCompatTextViews and one ReviewSettleFlowerView, twelve children in
 * all. inflate builds the tree and passes it to bind, which resolves every child by id in declared
 * order. It constructs the holder only when all twelve exist; otherwise it throws, naming the
 * first missing id. The resulting fields are final and non-null, so callers can use them without
 * null checks.
 */
package com.telvitia.bussiness.wordslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.bussiness.wordslib.R;
import com.jaltetro.business.review.widgets.ReviewSettleFlowerView;

public final class ViewReviewSettleShareBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space guidePanel;

  @NonNull
  public final AppCompatImageView ivBgJojo;

  @NonNull
  public final AppCompatImageView ivBgPanel;

  @NonNull
  public final AppCompatImageView ivPanelContainer;

  @NonNull
  public final AppCompatImageView ivReviewShareTitle;

  @NonNull
  public final AppCompatImageView ivValueContainer;

  @NonNull
  public final AppCompatTextView tvReviewShareName;

  @NonNull
  public final AppCompatTextView tvReviewShareOver;

  @NonNull
  public final AppCompatTextView tvReviewShareRecognize;

  @NonNull
  public final AppCompatTextView tvReviewShareScore;

  @NonNull
  public final AppCompatTextView tvReviewShareTotal;

  @NonNull
  public final ReviewSettleFlowerView vReviewShareFlower;

  /**
   * Private so that instances come only from bind, after every argument has been checked non-null;
   * the parameters follow the field order.
   */
  private ViewReviewSettleShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space guidePanel, @NonNull AppCompatImageView ivBgJojo,
      @NonNull AppCompatImageView ivBgPanel, @NonNull AppCompatImageView ivPanelContainer,
      @NonNull AppCompatImageView ivReviewShareTitle, @NonNull AppCompatImageView ivValueContainer,
      @NonNull AppCompatTextView tvReviewShareName, @NonNull AppCompatTextView tvReviewShareOver,
      @NonNull AppCompatTextView tvReviewShareRecognize,
      @NonNull AppCompatTextView tvReviewShareScore, @NonNull AppCompatTextView tvReviewShareTotal,
      @NonNull ReviewSettleFlowerView vReviewShareFlower) {
    this.rootView = rootView;
    this.guidePanel = guidePanel;
    this.ivBgJojo = ivBgJojo;
    this.ivBgPanel = ivBgPanel;
    this.ivPanelContainer = ivPanelContainer;
    this.ivReviewShareTitle = ivReviewShareTitle;
    this.ivValueContainer = ivValueContainer;
    this.tvReviewShareName = tvReviewShareName;
    this.tvReviewShareOver = tvReviewShareOver;
    this.tvReviewShareRecognize = tvReviewShareRecognize;
    this.tvReviewShareScore = tvReviewShareScore;
    this.tvReviewShareTotal = tvReviewShareTotal;
    this.vReviewShareFlower = vReviewShareFlower;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReviewSettleShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReviewSettleShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides the root's layout params without attaching; attaching happens only
    // through the addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.view_review_settle_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReviewSettleShareBinding bind(@NonNull View rootView) {
    // `id` holds the id being looked up, so a missing view can be named in the exception.
    int id;
    // Each step records the id before the lookup, so when the block is left early, id names
    // exactly the child that was missing. Lookups search below rootView and never match rootView
    // itself.
    missingId: {
      id = R.id.guide_panel;
      Space guidePanel = ViewBindings.findChildViewById(rootView, id);
      if (guidePanel == null) {
        break missingId;
      }

      // The five image views come next, after the Space, in the order their fields are declared.
      id = R.id.iv_bg_jojo;
      AppCompatImageView ivBgJojo = ViewBindings.findChildViewById(rootView, id);
      if (ivBgJojo == null) {
        break missingId;
      }

      id = R.id.iv_bg_panel;
      AppCompatImageView ivBgPanel = ViewBindings.findChildViewById(rootView, id);
      if (ivBgPanel == null) {
        break missingId;
      }

      id = R.id.iv_panel_container;
      AppCompatImageView ivPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivPanelContainer == null) {
        break missingId;
      }

      id = R.id.iv_review_share_title;
      AppCompatImageView ivReviewShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewShareTitle == null) {
        break missingId;
      }

      id = R.id.iv_value_container;
      AppCompatImageView ivValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivValueContainer == null) {
        break missingId;
      }

      // The five text views follow the images. A missing tv_review_share_name is reported only if
      // every image view was found first.
      id = R.id.tv_review_share_name;
      AppCompatTextView tvReviewShareName = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewShareName == null) {
        break missingId;
      }

      id = R.id.tv_review_share_over;
      AppCompatTextView tvReviewShareOver = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewShareOver == null) {
        break missingId;
      }

      id = R.id.tv_review_share_recognize;
      AppCompatTextView tvReviewShareRecognize = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewShareRecognize == null) {
        break missingId;
      }

      id = R.id.tv_review_share_score;
      AppCompatTextView tvReviewShareScore = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewShareScore == null) {
        break missingId;
      }

      id = R.id.tv_review_share_total;
      AppCompatTextView tvReviewShareTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewShareTotal == null) {
        break missingId;
      }

      // The flower view is looked up last, so its id appears in an error only when the other
      // eleven children are all present.
      id = R.id.v_review_share_flower;
      ReviewSettleFlowerView vReviewShareFlower = ViewBindings.findChildViewById(rootView, id);
      if (vReviewShareFlower == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast still requires the root to be a
      // ConstraintLayout and throws a ClassCastException otherwise.
      return new ViewReviewSettleShareBinding((ConstraintLayout) rootView, guidePanel, ivBgJojo,
          ivBgPanel, ivPanelContainer, ivReviewShareTitle, ivValueContainer, tvReviewShareName,
          tvReviewShareOver, tvReviewShareRecognize, tvReviewShareScore, tvReviewShareTotal,
          vReviewShareFlower);
    }
    // getResourceName converts the recorded int id into its package:id/name form, and the message
    // is then thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
