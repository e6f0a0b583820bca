/*
 * Turns the activity_words_lib layout into an object with one typed, non-null field per named
 * view. Both inflate overloads end in bind, which looks up nineteen child ids in a fixed order. It
 * passes the found views, with the root ConstraintLayout, to a private constructor that only
 * stores them. If any lookup comes back null, bind throws a NullPointerException naming that id,
 * so a half-filled binding is never returned. The object keeps no state beyond these final
 * references.
 */
package com.telvitia.bussiness.wordslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.bussiness.wordslib.R;
import com.jaltetro.base.component.widget.SherlockIconButton;
import com.jaltetro.business.wordslib.widgets.WordDetailView;
import com.jaltetro.business.wordslib.widgets.WordsCardView;
import com.jaltetro.business.wordslib.widgets.WordsDetailView;
import com.jaltetro.business.wordslib.widgets.WordsFilterView;
import com.jaltetro.business.wordslib.widgets.WordsTabView;

import org.libpag.PAGView;

/**
 * Implements the ViewBinding contract through getRoot. The constructor is private and only bind
 * calls it, so every public field here was checked non-null before the object existed.
 */
public final class ActivityWordsLibBinding implements ViewBinding {
  /**
   * Private and read through getRoot, whose override narrows the return type from View to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final FragmentContainerView fcContainer;

  @NonNull
  public final FrameLayout fcContainerFloat;

  @NonNull
  public final SherlockIconButton ibtBack;

  @NonNull
  public final AppCompatImageView ivReviewWordsTitle;

  @NonNull
  public final AppCompatImageView ivSkipWords;

  @NonNull
  public final AppCompatImageView ivWordsUnDownloadFloat;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vBottomContainer;

  @NonNull
  public final View vDashLine;

  @NonNull
  public final PAGView vReviewWords;

  @NonNull
  public final View vReviewWordsCover;

  @NonNull
  public final View vTitleContainer;

  @NonNull
  public final WordDetailView vWordDetail;

  @NonNull
  public final WordsDetailView vWordsDetail;

  @NonNull
  public final View vWordsDetailTemp;

  @NonNull
  public final WordsFilterView vWordsFilter;

  @NonNull
  public final WordsCardView vWordsFloat;

  @NonNull
  public final WordsTabView vWordsTab;

  /**
   * Stores its arguments without checking them, relying on bind having rejected each null before
   * the call.
   */
  private ActivityWordsLibBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull FragmentContainerView fcContainer,
      @NonNull FrameLayout fcContainerFloat, @NonNull SherlockIconButton ibtBack,
      @NonNull AppCompatImageView ivReviewWordsTitle, @NonNull AppCompatImageView ivSkipWords,
      @NonNull AppCompatImageView ivWordsUnDownloadFloat, @NonNull View vBg,
      @NonNull View vBottomContainer, @NonNull View vDashLine, @NonNull PAGView vReviewWords,
      @NonNull View vReviewWordsCover, @NonNull View vTitleContainer,
      @NonNull WordDetailView vWordDetail, @NonNull WordsDetailView vWordsDetail,
      @NonNull View vWordsDetailTemp, @NonNull WordsFilterView vWordsFilter,
      @NonNull WordsCardView vWordsFloat, @NonNull WordsTabView vWordsTab) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.fcContainer = fcContainer;
    this.fcContainerFloat = fcContainerFloat;
    this.ibtBack = ibtBack;
    this.ivReviewWordsTitle = ivReviewWordsTitle;
    this.ivSkipWords = ivSkipWords;
    this.ivWordsUnDownloadFloat = ivWordsUnDownloadFloat;
    this.vBg = vBg;
    this.vBottomContainer = vBottomContainer;
    this.vDashLine = vDashLine;
    this.vReviewWords = vReviewWords;
    this.vReviewWordsCover = vReviewWordsCover;
    this.vTitleContainer = vTitleContainer;
    this.vWordDetail = vWordDetail;
    this.vWordsDetail = vWordsDetail;
    this.vWordsDetailTemp = vWordsDetailTemp;
    this.vWordsFilter = vWordsFilter;
    this.vWordsFloat = vWordsFloat;
    this.vWordsTab = vWordsTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no parent-derived layout
   * params and stays unattached until the caller places it.
   */
  @NonNull
  public static ActivityWordsLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordsLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot stays false so LayoutInflater can build the root's
    // layout params from it. Attaching through inflate would make it return the parent instead of
    // the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_words_lib, parent, false);
    // attachToParent true requires a non-null parent, since parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds these ids, including one inflated elsewhere, as long as the
   * root itself is a ConstraintLayout.
   */
  @NonNull
  public static ActivityWordsLibBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed check breaks out of this labeled block to the throw below, and the return is
    // only reached after every lookup succeeded. Lookups run in source order and stop at the first
    // gap: if both et_search and v_bg are absent, only et_search is reported.
    missingId: {
      id = R.id.et_search;
      // The generic lookup casts to the declared type, so a view of some other class under this id
      // throws ClassCastException here instead of yielding null.
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fc_container;
      FragmentContainerView fcContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcContainer == null) {
        break missingId;
      }

      id = R.id.fcContainerFloat;
      FrameLayout fcContainerFloat = ViewBindings.findChildViewById(rootView, id);
      if (fcContainerFloat == null) {
        break missingId;
      }

      id = R.id.ibt_back;
      SherlockIconButton ibtBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtBack == null) {
        break missingId;
      }

      id = R.id.iv_review_words_title;
      AppCompatImageView ivReviewWordsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewWordsTitle == null) {
        break missingId;
      }

      id = R.id.iv_skip_words;
      AppCompatImageView ivSkipWords = ViewBindings.findChildViewById(rootView, id);
      if (ivSkipWords == null) {
        break missingId;
      }

      id = R.id.ivWordsUnDownloadFloat;
      AppCompatImageView ivWordsUnDownloadFloat = ViewBindings.findChildViewById(rootView, id);
      if (ivWordsUnDownloadFloat == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_bottom_container;
      View vBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (vBottomContainer == null) {
        break missingId;
      }

      id = R.id.v_dash_line;
      View vDashLine = ViewBindings.findChildViewById(rootView, id);
      if (vDashLine == null) {
        break missingId;
      }

      id = R.id.v_review_words;
      PAGView vReviewWords = ViewBindings.findChildViewById(rootView, id);
      if (vReviewWords == null) {
        break missingId;
      }

      id = R.id.v_review_words_cover;
      View vReviewWordsCover = ViewBindings.findChildViewById(rootView, id);
      if (vReviewWordsCover == null) {
        break missingId;
      }

      id = R.id.v_title_container;
      View vTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (vTitleContainer == null) {
        break missingId;
      }

      id = R.id.v_word_detail;
      WordDetailView vWordDetail = ViewBindings.findChildViewById(rootView, id);
      if (vWordDetail == null) {
        break missingId;
      }

      id = R.id.v_words_detail;
      WordsDetailView vWordsDetail = ViewBindings.findChildViewById(rootView, id);
      if (vWordsDetail == null) {
        break missingId;
      }

      id = R.id.v_words_detail_temp;
      View vWordsDetailTemp = ViewBindings.findChildViewById(rootView, id);
      if (vWordsDetailTemp == null) {
        break missingId;
      }

      id = R.id.v_words_filter;
      WordsFilterView vWordsFilter = ViewBindings.findChildViewById(rootView, id);
      if (vWordsFilter == null) {
        break missingId;
      }

      id = R.id.vWordsFloat;
      WordsCardView vWordsFloat = ViewBindings.findChildViewById(rootView, id);
      if (vWordsFloat == null) {
        break missingId;
      }

      id = R.id.v_words_tab;
      WordsTabView vWordsTab = ViewBindings.findChildViewById(rootView, id);
      if (vWordsTab == null) {
        break missingId;
      }

      // This cast runs after all nineteen child lookups, so a root of any other class fails with
      // ClassCastException only once every child id was found.
      return new ActivityWordsLibBinding((ConstraintLayout) rootView, etSearch, fcContainer,
          fcContainerFloat, ibtBack, ivReviewWordsTitle, ivSkipWords, ivWordsUnDownloadFloat, vBg,
          vBottomContainer, vDashLine, vReviewWords, vReviewWordsCover, vTitleContainer, vWordDetail,
          vWordsDetail, vWordsDetailTemp, vWordsFilter, vWordsFloat, vWordsTab);
    }
    // getResourceName turns the numeric id into its full resource name, such as
    // package:id/et_search, so the message names the view rather than an int. An id unknown to
    // these resources would instead throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
