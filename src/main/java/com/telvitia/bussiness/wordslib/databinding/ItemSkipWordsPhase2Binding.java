/*
 * Binds the item_skip_words_phase_2 layout: a ConstraintLayout root, two Space guides and three
 * SkipWordsLineView rows, all held as final fields. inflate builds the view tree from the layout
 * and hands it to bind, and bind can also be called directly on a tree inflated elsewhere. A
 * holder is created only after all five children are found, so every public field is non-null.
 */
package com.telvitia.bussiness.wordslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.bussiness.wordslib.R;
import com.jaltetro.business.skipwords.widgets.SkipWordsLineView;

public final class ItemSkipWordsPhase2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space guide1;

  @NonNull
  public final Space guide2;

  @NonNull
  public final SkipWordsLineView vWordsGroup1;

  @NonNull
  public final SkipWordsLineView vWordsGroup2;

  @NonNull
  public final SkipWordsLineView vWordsGroup3;

  private ItemSkipWordsPhase2Binding(@NonNull ConstraintLayout rootView, @NonNull Space guide1,
      @NonNull Space guide2, @NonNull SkipWordsLineView vWordsGroup1,
      @NonNull SkipWordsLineView vWordsGroup2, @NonNull SkipWordsLineView vWordsGroup3) {
    this.rootView = rootView;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.vWordsGroup1 = vWordsGroup1;
    this.vWordsGroup2 = vWordsGroup2;
    this.vWordsGroup3 = vWordsGroup3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkipWordsPhase2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkipWordsPhase2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply the root's layout params without attaching yet; attaching
    // happens only through addView below, so both paths give bind the same root.
    View root = inflater.inflate(R.layout.item_skip_words_phase_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkipWordsPhase2Binding bind(@NonNull View rootView) {
    // `id` holds the id being looked up, so a missing view can be named in the exception.
    int id;
    // The five lookups run in declared order: guide_1, guide_2, then v_words_group_1 to
    // v_words_group_3. ViewBindings.findChildViewById searches below rootView, not rootView
    // itself. The first null exits with id left at that view, so if both guide_2 and
    // v_words_group_3 are absent, only guide_2 is named.
    missingId: {
      id = R.id.guide_1;
      Space guide1 = ViewBindings.findChildViewById(rootView, id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide_2;
      Space guide2 = ViewBindings.findChildViewById(rootView, id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.v_words_group_1;
      SkipWordsLineView vWordsGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (vWordsGroup1 == null) {
        break missingId;
      }

      id = R.id.v_words_group_2;
      SkipWordsLineView vWordsGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (vWordsGroup2 == null) {
        break missingId;
      }

      id = R.id.v_words_group_3;
      SkipWordsLineView vWordsGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (vWordsGroup3 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ItemSkipWordsPhase2Binding((ConstraintLayout) rootView, guide1, guide2,
          vWordsGroup1, vWordsGroup2, vWordsGroup3);
    }
    // Reached only after a failed lookup; getResourceName turns the int id back into its full
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
