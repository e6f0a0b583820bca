/*
 * Binds the two image buttons of the skip words tab layout to public fields. inflate adds the
 * layout into the parent and binds against that parent, so the binding's root is the caller's
 * view; bind alone works on any view that already contains both buttons, and it throws, naming the
 * missing id, if either is absent.
 */
package com.telvitia.bussiness.wordslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.bussiness.wordslib.R;

public final class WidgetSkipWordsTabViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton ibtTab1;

  @NonNull
  public final AppCompatImageButton ibtTab2;

  private WidgetSkipWordsTabViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton ibtTab1, @NonNull AppCompatImageButton ibtTab2) {
    this.rootView = rootView;
    this.ibtTab1 = ibtTab1;
    this.ibtTab2 = ibtTab2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSkipWordsTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, so calling inflate twice on one parent adds a second
    // pair of buttons, and bind then returns the pair found first.
    inflater.inflate(R.layout.widget_skip_words_tab_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetSkipWordsTabViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ibt_tab_1;
      AppCompatImageButton ibtTab1 = ViewBindings.findChildViewById(rootView, id);
      if (ibtTab1 == null) {
        break missingId;
      }

      id = R.id.ibt_tab_2;
      AppCompatImageButton ibtTab2 = ViewBindings.findChildViewById(rootView, id);
      if (ibtTab2 == null) {
        break missingId;
      }

      return new WidgetSkipWordsTabViewBinding(rootView, ibtTab1, ibtTab2);
    }
    // getResourceName turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
