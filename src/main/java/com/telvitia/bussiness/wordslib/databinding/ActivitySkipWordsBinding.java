/*
 * Gives typed access to the views of the skip-words screen layout. inflate creates the layout root
 * and passes it to bind. bind finds each required child by id in order and builds the binding only
 * when all of them are found. Otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.telvitia.bussiness.wordslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.bussiness.wordslib.R;
import com.jaltetro.base.component.widget.SherlockButton;
import com.jaltetro.base.component.widget.SherlockIconButton;
import com.jaltetro.business.skipwords.widgets.SkipWordsTabView;

public final class ActivitySkipWordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup, and callers must
   * cast it themselves to use a more specific API.
   */
  @NonNull
  public final View fcContainer;

  @NonNull
  public final Space guideSkipTab;

  @NonNull
  public final SherlockIconButton ibtBack;

  /**
   * Declared as SherlockButton, not SherlockIconButton like ibtBack. Because bind assigns the
   * lookup result to this type, a view of another class with this id causes a ClassCastException.
   */
  @NonNull
  public final SherlockButton ibtReset;

  @NonNull
  public final AppCompatImageView ivSkipWordsFilter;

  @NonNull
  public final RecyclerView rvSkipWords;

  @NonNull
  public final SkipWordsTabView vSkipWordsTab;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private ActivitySkipWordsBinding(@NonNull ConstraintLayout rootView, @NonNull View fcContainer,
      @NonNull Space guideSkipTab, @NonNull SherlockIconButton ibtBack,
      @NonNull SherlockButton ibtReset, @NonNull AppCompatImageView ivSkipWordsFilter,
      @NonNull RecyclerView rvSkipWords, @NonNull SkipWordsTabView vSkipWordsTab) {
    this.rootView = rootView;
    this.fcContainer = fcContainer;
    this.guideSkipTab = guideSkipTab;
    this.ibtBack = ibtBack;
    this.ibtReset = ibtReset;
    this.ivSkipWordsFilter = ivSkipWordsFilter;
    this.rvSkipWords = rvSkipWords;
    this.vSkipWordsTab = vSkipWordsTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkipWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkipWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root that bind needs. When attachToParent is
    // true, parent must be non-null before addView runs.
    View root = inflater.inflate(R.layout.activity_skip_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkipWordsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // A null result from any lookup leaves this block with id set to that view's id, so later
    // lookups are skipped.
    missingId: {
      // With fc_container first, a layout missing both fc_container and rv_skip_words reports only
      // fc_container.
      id = R.id.fc_container;
      View fcContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcContainer == null) {
        break missingId;
      }

      id = R.id.guide_skip_tab;
      Space guideSkipTab = ViewBindings.findChildViewById(rootView, id);
      if (guideSkipTab == null) {
        break missingId;
      }

      id = R.id.ibt_back;
      SherlockIconButton ibtBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtBack == null) {
        break missingId;
      }

      id = R.id.ibt_reset;
      SherlockButton ibtReset = ViewBindings.findChildViewById(rootView, id);
      if (ibtReset == null) {
        break missingId;
      }

      id = R.id.iv_skip_words_filter;
      AppCompatImageView ivSkipWordsFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivSkipWordsFilter == null) {
        break missingId;
      }

      id = R.id.rv_skip_words;
      RecyclerView rvSkipWords = ViewBindings.findChildViewById(rootView, id);
      if (rvSkipWords == null) {
        break missingId;
      }

      id = R.id.v_skip_words_tab;
      SkipWordsTabView vSkipWordsTab = ViewBindings.findChildViewById(rootView, id);
      if (vSkipWordsTab == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to ConstraintLayout only here,
      // so a root of another type throws a ClassCastException at this point.
      return new ActivitySkipWordsBinding((ConstraintLayout) rootView, fcContainer, guideSkipTab,
          ibtBack, ibtReset, ivSkipWordsFilter, rvSkipWords, vSkipWordsTab);
    }
    // id holds the first id whose lookup failed; getResourceName gives its package:id/entry name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
