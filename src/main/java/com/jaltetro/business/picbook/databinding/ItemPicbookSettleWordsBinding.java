/*
 * Binds the item_picbook_settle_words layout, a FrameLayout root with a single text view for one
 * word. Both inflate methods lead to bind. bind looks the text up by id, and a missing one raises
 * a NullPointerException naming it.
 */
package com.jaltetro.business.picbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.picbook.R;

public final class ItemPicbookSettleWordsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvSettleWord;

  private ItemPicbookSettleWordsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvSettleWord) {
    this.rootView = rootView;
    this.tvSettleWord = tvSettleWord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicbookSettleWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicbookSettleWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs layout params. The addView below attaches, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_picbook_settle_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicbookSettleWordsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_settle_word;
      AppCompatTextView tvSettleWord = ViewBindings.findChildViewById(rootView, id);
      if (tvSettleWord == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, otherwise it throws ClassCastException.
      return new ItemPicbookSettleWordsBinding((FrameLayout) rootView, tvSettleWord);
    }
    // Only reachable when tv_settle_word was not found, so id always names that view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
