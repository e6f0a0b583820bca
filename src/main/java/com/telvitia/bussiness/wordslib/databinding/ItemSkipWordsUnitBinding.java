/*
 * Binds item_skip_words_unit, whose root is itself an AppCompatTextView, so the root and
 * tvUnitName are the same view object. bind makes no child lookups; it only checks for null and
 * casts.
 */
package com.telvitia.bussiness.wordslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.telvitia.bussiness.wordslib.R;

public final class ItemSkipWordsUnitBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvUnitName;

  private ItemSkipWordsUnitBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvUnitName) {
    this.rootView = rootView;
    this.tvUnitName = tvUnitName;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkipWordsUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkipWordsUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_skip_words_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkipWordsUnitBinding bind(@NonNull View rootView) {
    // Without this check the casts below would accept null and yield a holder with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatTextView throws a ClassCastException here; the same reference
    // is then stored as both root and tvUnitName.
    AppCompatTextView tvUnitName = (AppCompatTextView) rootView;

    return new ItemSkipWordsUnitBinding((AppCompatTextView) rootView, tvUnitName);
  }
}
