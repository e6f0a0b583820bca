/*
 * Wraps the item_skip_words_phase_2_review layout, whose only required child is one
 * SkipWordsLineView under a ConstraintLayout root. inflate builds the tree and delegates to bind,
 * which returns a holder only if that child is present and otherwise throws a NullPointerException
 * naming its id.
 */
package com.telvitia.bussiness.wordslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.bussiness.wordslib.R;
import com.jaltetro.business.skipwords.widgets.SkipWordsLineView;

public final class ItemSkipWordsPhase2ReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SkipWordsLineView vWordsGroup1;

  private ItemSkipWordsPhase2ReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SkipWordsLineView vWordsGroup1) {
    this.rootView = rootView;
    this.vWordsGroup1 = vWordsGroup1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkipWordsPhase2ReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkipWordsPhase2ReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attaching is done only by the addView
    // below when the caller asks for it.
    View root = inflater.inflate(R.layout.item_skip_words_phase_2_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkipWordsPhase2ReviewBinding bind(@NonNull View rootView) {
    // `id` holds the id being looked up, so a missing view can be named in the exception.
    int id;
    // With a single lookup the labeled block has one early exit, so reaching the statement after
    // the block always means v_words_group_1 was not found below rootView.
    missingId: {
      id = R.id.v_words_group_1;
      SkipWordsLineView vWordsGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (vWordsGroup1 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException rather than the
      // missing-view message.
      return new ItemSkipWordsPhase2ReviewBinding((ConstraintLayout) rootView, vWordsGroup1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
