/*
 * Binds the three icon buttons with ids ibt_tab_1, ibt_tab_2 and ibt_tab_4 of the words tab layout
 * to public fields. inflate adds the layout into the given parent and binds against it, so getRoot
 * returns that parent; bind returns a binding only when all three are present and otherwise
 * throws, naming the first missing id.
 */
package com.telvitia.bussiness.wordslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.bussiness.wordslib.R;
import com.jaltetro.base.component.widget.SherlockIconButton;

public final class WidgetWordsTabViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SherlockIconButton ibtTab1;

  @NonNull
  public final SherlockIconButton ibtTab2;

  @NonNull
  public final SherlockIconButton ibtTab4;

  private WidgetWordsTabViewBinding(@NonNull View rootView, @NonNull SherlockIconButton ibtTab1,
      @NonNull SherlockIconButton ibtTab2, @NonNull SherlockIconButton ibtTab4) {
    this.rootView = rootView;
    this.ibtTab1 = ibtTab1;
    this.ibtTab2 = ibtTab2;
    this.ibtTab4 = ibtTab4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWordsTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly since the annotation does not reject null at runtime, so the inflater is
    // never called with a null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_words_tab_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetWordsTabViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ibt_tab_1;
      SherlockIconButton ibtTab1 = ViewBindings.findChildViewById(rootView, id);
      if (ibtTab1 == null) {
        break missingId;
      }

      id = R.id.ibt_tab_2;
      SherlockIconButton ibtTab2 = ViewBindings.findChildViewById(rootView, id);
      if (ibtTab2 == null) {
        break missingId;
      }

      id = R.id.ibt_tab_4;
      SherlockIconButton ibtTab4 = ViewBindings.findChildViewById(rootView, id);
      if (ibtTab4 == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, so every field passed in is non-null.
      return new WidgetWordsTabViewBinding(rootView, ibtTab1, ibtTab2, ibtTab4);
    }
    // The id left by the failing lookup is converted to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
