/*
 * Binds the fragment_words_lib_list layout, a FrameLayout root holding two RecyclerViews. inflate
 * builds the tree and bind finds both lists by id, throwing a NullPointerException with the
 * missing id's name if either is absent. Only then does the private constructor store them.
 */
package com.telvitia.bussiness.wordslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.bussiness.wordslib.R;

public final class FragmentWordsLibListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvSection;

  @NonNull
  public final RecyclerView rvWordsList;

  private FragmentWordsLibListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvSection, @NonNull RecyclerView rvWordsList) {
    this.rootView = rootView;
    this.rvSection = rvSection;
    this.rvWordsList = rvWordsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordsLibListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordsLibListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching happens below so bind gets the FrameLayout
    // root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_words_lib_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordsLibListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // rv_section is checked before rv_words_list, so when both are missing the error names
    // rv_section.
    missingId: {
      id = R.id.rv_section;
      RecyclerView rvSection = ViewBindings.findChildViewById(rootView, id);
      if (rvSection == null) {
        break missingId;
      }

      id = R.id.rv_words_list;
      RecyclerView rvWordsList = ViewBindings.findChildViewById(rootView, id);
      if (rvWordsList == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the layout root is another class.
      return new FragmentWordsLibListBinding((FrameLayout) rootView, rvSection, rvWordsList);
    }
    // Turns the id into a name like package:id/rv_words_list for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
