/*
 * Gives typed access to the views of the word-review screen layout. inflate creates the layout
 * root and passes it to bind. bind finds each required child by id in a fixed order and returns a
 * binding only when all of them are present. Otherwise it throws a NullPointerException naming the
 * first missing id.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.bussiness.wordslib.R;
import com.jaltetro.base.component.widget.SherlockIconButton;
import com.jaltetro.business.review.widgets.ReviewProgressView;

import org.libpag.PAGView;

public final class ActivityReviewWordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group refers to other views by id, so changing this Group's visibility
   * changes the visibility of all those views together.
   */
  @NonNull
  public final Group groupReviewButton;

  @NonNull
  public final Space guideReviewPinyin;

  @NonNull
  public final SherlockIconButton ibtBack;

  @NonNull
  public final SherlockIconButton ibtRecognize;

  @NonNull
  public final SherlockIconButton ibtRestart;

  @NonNull
  public final SherlockIconButton ibtUnRecognize;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatTextView tvCardPinyin;

  @NonNull
  public final PAGView vReviewBell;

  @NonNull
  public final PAGView vReviewBellWait;

  @NonNull
  public final PAGView vReviewCard;

  @NonNull
  public final ReviewProgressView vReviewProgress;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private ActivityReviewWordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupReviewButton, @NonNull Space guideReviewPinyin,
      @NonNull SherlockIconButton ibtBack, @NonNull SherlockIconButton ibtRecognize,
      @NonNull SherlockIconButton ibtRestart, @NonNull SherlockIconButton ibtUnRecognize,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatTextView tvCardPinyin,
      @NonNull PAGView vReviewBell, @NonNull PAGView vReviewBellWait, @NonNull PAGView vReviewCard,
      @NonNull ReviewProgressView vReviewProgress) {
    this.rootView = rootView;
    this.groupReviewButton = groupReviewButton;
    this.guideReviewPinyin = guideReviewPinyin;
    this.ibtBack = ibtBack;
    this.ibtRecognize = ibtRecognize;
    this.ibtRestart = ibtRestart;
    this.ibtUnRecognize = ibtUnRecognize;
    this.ivBg = ivBg;
    this.tvCardPinyin = tvCardPinyin;
    this.vReviewBell = vReviewBell;
    this.vReviewBellWait = vReviewBellWait;
    this.vReviewCard = vReviewCard;
    this.vReviewProgress = vReviewProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, which bind needs. The parent is still
    // used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_review_words, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewWordsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Unlike a root that is cast before the lookups, this root is cast to ConstraintLayout only in
    // the return statement. A root of another type therefore passes all lookups and then fails
    // with a ClassCastException.
    missingId: {
      // The lookup order decides which id is reported. For example, if group_review_button is
      // present but guide_review_pinyin is absent, id stays at R.id.guide_review_pinyin when the
      // block is left.
      id = R.id.group_review_button;
      Group groupReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (groupReviewButton == null) {
        break missingId;
      }

      id = R.id.guide_review_pinyin;
      Space guideReviewPinyin = ViewBindings.findChildViewById(rootView, id);
      if (guideReviewPinyin == null) {
        break missingId;
      }

      id = R.id.ibt_back;
      SherlockIconButton ibtBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtBack == null) {
        break missingId;
      }

      id = R.id.ibt_recognize;
      SherlockIconButton ibtRecognize = ViewBindings.findChildViewById(rootView, id);
      if (ibtRecognize == null) {
        break missingId;
      }

      id = R.id.ibt_restart;
      SherlockIconButton ibtRestart = ViewBindings.findChildViewById(rootView, id);
      if (ibtRestart == null) {
        break missingId;
      }

      id = R.id.ibt_un_recognize;
      SherlockIconButton ibtUnRecognize = ViewBindings.findChildViewById(rootView, id);
      if (ibtUnRecognize == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_card_pinyin;
      AppCompatTextView tvCardPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvCardPinyin == null) {
        break missingId;
      }

      id = R.id.v_review_bell;
      PAGView vReviewBell = ViewBindings.findChildViewById(rootView, id);
      if (vReviewBell == null) {
        break missingId;
      }

      id = R.id.v_review_bell_wait;
      PAGView vReviewBellWait = ViewBindings.findChildViewById(rootView, id);
      if (vReviewBellWait == null) {
        break missingId;
      }

      id = R.id.v_review_card;
      PAGView vReviewCard = ViewBindings.findChildViewById(rootView, id);
      if (vReviewCard == null) {
        break missingId;
      }

      id = R.id.v_review_progress;
      ReviewProgressView vReviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (vReviewProgress == null) {
        break missingId;
      }

      // Reached only when every view above was found.
      return new ActivityReviewWordsBinding((ConstraintLayout) rootView, groupReviewButton,
          guideReviewPinyin, ibtBack, ibtRecognize, ibtRestart, ibtUnRecognize, ivBg, tvCardPinyin,
          vReviewBell, vReviewBellWait, vReviewCard, vReviewProgress);
    }
    // id still holds the first id whose lookup returned null, and getResourceName turns it into
    // its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
