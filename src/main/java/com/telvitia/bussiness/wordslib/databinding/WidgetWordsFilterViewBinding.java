/*
 * Binds the four icon buttons ibt_all, ibt_skip, ibt_study and ibt_un_study of the words filter
 * layout to public fields. inflate places the layout's views into the caller's parent and binds
 * against that parent; bind can also be called on any view that already contains the four buttons.
 * A binding is built only when every button is found, so callers can use the fields without null
 * checks.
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

public final class WidgetWordsFilterViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SherlockIconButton ibtAll;

  @NonNull
  public final SherlockIconButton ibtSkip;

  @NonNull
  public final SherlockIconButton ibtStudy;

  @NonNull
  public final SherlockIconButton ibtUnStudy;

  private WidgetWordsFilterViewBinding(@NonNull View rootView, @NonNull SherlockIconButton ibtAll,
      @NonNull SherlockIconButton ibtSkip, @NonNull SherlockIconButton ibtStudy,
      @NonNull SherlockIconButton ibtUnStudy) {
    this.rootView = rootView;
    this.ibtAll = ibtAll;
    this.ibtSkip = ibtSkip;
    this.ibtStudy = ibtStudy;
    this.ibtUnStudy = ibtUnStudy;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWordsFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the inflater call, since @NonNull is only an annotation and does not reject null at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_words_filter_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetWordsFilterViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so after a break it names the missing button; with
    // ibt_study absent, the two earlier lookups succeed and the message names ibt_study.
    missingId: {
      id = R.id.ibt_all;
      SherlockIconButton ibtAll = ViewBindings.findChildViewById(rootView, id);
      if (ibtAll == null) {
        break missingId;
      }

      id = R.id.ibt_skip;
      SherlockIconButton ibtSkip = ViewBindings.findChildViewById(rootView, id);
      if (ibtSkip == null) {
        break missingId;
      }

      id = R.id.ibt_study;
      SherlockIconButton ibtStudy = ViewBindings.findChildViewById(rootView, id);
      if (ibtStudy == null) {
        break missingId;
      }

      id = R.id.ibt_un_study;
      SherlockIconButton ibtUnStudy = ViewBindings.findChildViewById(rootView, id);
      if (ibtUnStudy == null) {
        break missingId;
      }

      return new WidgetWordsFilterViewBinding(rootView, ibtAll, ibtSkip, ibtStudy, ibtUnStudy);
    }
    // getResourceName resolves the id against rootView's resources to build a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
