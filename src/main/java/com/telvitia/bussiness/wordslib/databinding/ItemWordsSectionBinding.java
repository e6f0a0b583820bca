/*
 * Binds item_words_section, whose root is an AppCompatTextView, so tvSection and the root are the
 * same view object. No lookups by id are made; bind only null-checks and casts the root.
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

public final class ItemWordsSectionBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvSection;

  private ItemWordsSectionBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvSection) {
    this.rootView = rootView;
    this.tvSection = tvSection;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_words_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordsSectionBinding bind(@NonNull View rootView) {
    // This check makes a null root fail at once instead of producing a holder whose fields are
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws a ClassCastException here; the one reference serves as both
    // root and tvSection.
    AppCompatTextView tvSection = (AppCompatTextView) rootView;

    return new ItemWordsSectionBinding((AppCompatTextView) rootView, tvSection);
  }
}
