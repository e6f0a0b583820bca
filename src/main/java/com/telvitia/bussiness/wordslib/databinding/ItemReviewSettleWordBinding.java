/*
 * Binds the item_review_settle_word layout, a FrameLayout root with one image view and one text
 * view. Both inflate overloads end in bind, which requires both ids to be present and otherwise
 * throws a NullPointerException naming the missing one. When both are found, the private
 * constructor stores the views.
 */
package com.telvitia.bussiness.wordslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.bussiness.wordslib.R;

public final class ItemReviewSettleWordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivReviewStatus;

  @NonNull
  public final AppCompatTextView tvReviewWords;

  private ItemReviewSettleWordBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivReviewStatus, @NonNull AppCompatTextView tvReviewWords) {
    this.rootView = rootView;
    this.ivReviewStatus = ivReviewStatus;
    this.tvReviewWords = tvReviewWords;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewSettleWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewSettleWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params
    // while returning the root itself. A true attachToParent then adds it by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_review_settle_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewSettleWordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // iv_review_status is looked up first, so if both views are absent the error names it.
    missingId: {
      id = R.id.iv_review_status;
      AppCompatImageView ivReviewStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewStatus == null) {
        break missingId;
      }

      id = R.id.tv_review_words;
      AppCompatTextView tvReviewWords = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewWords == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's top view is not a FrameLayout.
      return new ItemReviewSettleWordBinding((FrameLayout) rootView, ivReviewStatus, tvReviewWords);
    }
    // Yields a name such as package:id/tv_review_words for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
