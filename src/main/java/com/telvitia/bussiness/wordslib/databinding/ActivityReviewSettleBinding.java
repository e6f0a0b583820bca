/*
 * Gives typed access to the views of the review-settle screen layout so callers do not look them
 * up by id one at a time. Both inflate overloads build the layout root and hand it to bind. bind
 * finds each required child by id in a fixed order and constructs the binding only when every
 * lookup succeeds. If any child is missing, bind throws a NullPointerException naming the first id
 * that failed. After construction the binding holds final references and has no further state or
 * required call order.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.bussiness.wordslib.R;
import com.jaltetro.base.component.widget.SherlockIconButton;

import org.libpag.PAGView;

public final class ActivityReviewSettleBinding implements ViewBinding {
  /**
   * The root of the layout, returned by getRoot; bind passes the same object here and as clRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id: bind casts the root view itself, so clRoot and rootView always refer to the
   * same object.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final Space guideBottomLine;

  @NonNull
  public final Space guideSettleFlower;

  @NonNull
  public final Space guideTopLine;

  @NonNull
  public final SherlockIconButton ibtBack;

  @NonNull
  public final SherlockIconButton ibtReviewComplete;

  @NonNull
  public final SherlockIconButton ibtReviewShare;

  @NonNull
  public final AppCompatImageView ivContainer;

  @NonNull
  public final AppCompatImageView ivReviewDegreeContainer;

  @NonNull
  public final AppCompatImageView ivReviewSettleTitle;

  /**
   * The binding only holds this RecyclerView; nothing here sets its adapter or layout manager, so
   * the caller must do that.
   */
  @NonNull
  public final RecyclerView rvReviewSettle;

  @NonNull
  public final AppCompatTextView tvReviewDegreePercent;

  @NonNull
  public final AppCompatTextView tvReviewDegreeTips;

  @NonNull
  public final AppCompatTextView tvReviewSettleRecognize;

  @NonNull
  public final AppCompatTextView tvReviewSettleRecognizeTitle;

  @NonNull
  public final AppCompatTextView tvReviewSettleTotal;

  @NonNull
  public final AppCompatTextView tvReviewSettleTotalTitle;

  @NonNull
  public final AppCompatTextView tvReviewSettleUnRecognize;

  @NonNull
  public final AppCompatTextView tvReviewSettleUnRecognizeTitle;

  @NonNull
  public final PAGView vReviewSettleFlower;

  private ActivityReviewSettleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull Space guideBottomLine,
      @NonNull Space guideSettleFlower, @NonNull Space guideTopLine,
      @NonNull SherlockIconButton ibtBack, @NonNull SherlockIconButton ibtReviewComplete,
      @NonNull SherlockIconButton ibtReviewShare, @NonNull AppCompatImageView ivContainer,
      @NonNull AppCompatImageView ivReviewDegreeContainer,
      @NonNull AppCompatImageView ivReviewSettleTitle, @NonNull RecyclerView rvReviewSettle,
      @NonNull AppCompatTextView tvReviewDegreePercent,
      @NonNull AppCompatTextView tvReviewDegreeTips,
      @NonNull AppCompatTextView tvReviewSettleRecognize,
      @NonNull AppCompatTextView tvReviewSettleRecognizeTitle,
      @NonNull AppCompatTextView tvReviewSettleTotal,
      @NonNull AppCompatTextView tvReviewSettleTotalTitle,
      @NonNull AppCompatTextView tvReviewSettleUnRecognize,
      @NonNull AppCompatTextView tvReviewSettleUnRecognizeTitle,
      @NonNull PAGView vReviewSettleFlower) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.guideBottomLine = guideBottomLine;
    this.guideSettleFlower = guideSettleFlower;
    this.guideTopLine = guideTopLine;
    this.ibtBack = ibtBack;
    this.ibtReviewComplete = ibtReviewComplete;
    this.ibtReviewShare = ibtReviewShare;
    this.ivContainer = ivContainer;
    this.ivReviewDegreeContainer = ivReviewDegreeContainer;
    this.ivReviewSettleTitle = ivReviewSettleTitle;
    this.rvReviewSettle = rvReviewSettle;
    this.tvReviewDegreePercent = tvReviewDegreePercent;
    this.tvReviewDegreeTips = tvReviewDegreeTips;
    this.tvReviewSettleRecognize = tvReviewSettleRecognize;
    this.tvReviewSettleRecognizeTitle = tvReviewSettleRecognizeTitle;
    this.tvReviewSettleTotal = tvReviewSettleTotal;
    this.tvReviewSettleTotalTitle = tvReviewSettleTotalTitle;
    this.tvReviewSettleUnRecognize = tvReviewSettleUnRecognize;
    this.tvReviewSettleUnRecognizeTitle = tvReviewSettleUnRecognizeTitle;
    this.vReviewSettleFlower = vReviewSettleFlower;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewSettleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams for the layout root, so the root's
    // layout attributes from XML take effect only once the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewSettleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflate with true returns the parent rather
    // than the layout root, and bind needs the root; the parent still supplies LayoutParams for
    // the root.
    View root = inflater.inflate(R.layout.activity_review_settle, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewSettleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a layout whose root is not a ConstraintLayout fails
      // here with a ClassCastException rather than reporting a missing id.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // id is set before each lookup so that after a break it still holds the id that failed. For
      // example, if guide_bottom_line and guide_settle_flower are found but guide_top_line is not,
      // the break leaves id at R.id.guide_top_line and only that id is reported, even if later
      // views are also missing.
      id = R.id.guide_bottom_line;
      // The result is assigned to a typed local, so a view that has this id but a different class
      // fails with a ClassCastException rather than a null result.
      Space guideBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (guideBottomLine == null) {
        break missingId;
      }

      id = R.id.guide_settle_flower;
      Space guideSettleFlower = ViewBindings.findChildViewById(rootView, id);
      if (guideSettleFlower == null) {
        break missingId;
      }

      id = R.id.guide_top_line;
      Space guideTopLine = ViewBindings.findChildViewById(rootView, id);
      if (guideTopLine == null) {
        break missingId;
      }

      id = R.id.ibt_back;
      SherlockIconButton ibtBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtBack == null) {
        break missingId;
      }

      id = R.id.ibt_review_complete;
      SherlockIconButton ibtReviewComplete = ViewBindings.findChildViewById(rootView, id);
      if (ibtReviewComplete == null) {
        break missingId;
      }

      id = R.id.ibt_review_share;
      SherlockIconButton ibtReviewShare = ViewBindings.findChildViewById(rootView, id);
      if (ibtReviewShare == null) {
        break missingId;
      }

      id = R.id.iv_container;
      AppCompatImageView ivContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivContainer == null) {
        break missingId;
      }

      id = R.id.iv_review_degree_container;
      AppCompatImageView ivReviewDegreeContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewDegreeContainer == null) {
        break missingId;
      }

      id = R.id.iv_review_settle_title;
      AppCompatImageView ivReviewSettleTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewSettleTitle == null) {
        break missingId;
      }

      id = R.id.rv_review_settle;
      RecyclerView rvReviewSettle = ViewBindings.findChildViewById(rootView, id);
      if (rvReviewSettle == null) {
        break missingId;
      }

      id = R.id.tv_review_degree_percent;
      AppCompatTextView tvReviewDegreePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewDegreePercent == null) {
        break missingId;
      }

      id = R.id.tv_review_degree_tips;
      AppCompatTextView tvReviewDegreeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewDegreeTips == null) {
        break missingId;
      }

      id = R.id.tv_review_settle_recognize;
      AppCompatTextView tvReviewSettleRecognize = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewSettleRecognize == null) {
        break missingId;
      }

      id = R.id.tv_review_settle_recognize_title;
      AppCompatTextView tvReviewSettleRecognizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewSettleRecognizeTitle == null) {
        break missingId;
      }

      id = R.id.tv_review_settle_total;
      AppCompatTextView tvReviewSettleTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewSettleTotal == null) {
        break missingId;
      }

      id = R.id.tv_review_settle_total_title;
      AppCompatTextView tvReviewSettleTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewSettleTotalTitle == null) {
        break missingId;
      }

      id = R.id.tv_review_settle_un_recognize;
      AppCompatTextView tvReviewSettleUnRecognize = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewSettleUnRecognize == null) {
        break missingId;
      }

      id = R.id.tv_review_settle_un_recognize_title;
      AppCompatTextView tvReviewSettleUnRecognizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewSettleUnRecognizeTitle == null) {
        break missingId;
      }

      id = R.id.v_review_settle_flower;
      PAGView vReviewSettleFlower = ViewBindings.findChildViewById(rootView, id);
      if (vReviewSettleFlower == null) {
        break missingId;
      }

      // Reached only when every lookup above was non-null. The root is cast again here, but that
      // cast cannot fail because clRoot was already cast successfully.
      return new ActivityReviewSettleBinding((ConstraintLayout) rootView, clRoot, guideBottomLine,
          guideSettleFlower, guideTopLine, ibtBack, ibtReviewComplete, ibtReviewShare, ivContainer,
          ivReviewDegreeContainer, ivReviewSettleTitle, rvReviewSettle, tvReviewDegreePercent,
          tvReviewDegreeTips, tvReviewSettleRecognize, tvReviewSettleRecognizeTitle,
          tvReviewSettleTotal, tvReviewSettleTotalTitle, tvReviewSettleUnRecognize,
          tvReviewSettleUnRecognizeTitle, vReviewSettleFlower);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example one ending in id/guide_top_line.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never get a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
