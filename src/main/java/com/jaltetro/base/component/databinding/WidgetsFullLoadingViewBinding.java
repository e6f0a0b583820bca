/*
 * Binds a loading view whose layout, widgets_full_loading_view, is inflated into a caller-supplied
 * parent rather than returned as its own root. inflate adds the layout into parent and then binds
 * parent itself. The result exposes an image view, a text view and a PAGView from the libpag
 * library. getRoot returns that parent, not a view created by this class. bind must be given the
 * container that already holds these children, or it throws.
 */
package com.jaltetro.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.R;

import org.libpag.PAGView;

public final class WidgetsFullLoadingViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivLoadingPercent;

  @NonNull
  public final AppCompatTextView tvLoadingProgress;

  @NonNull
  public final PAGView vLoadingPage;

  private WidgetsFullLoadingViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivLoadingPercent, @NonNull AppCompatTextView tvLoadingProgress,
      @NonNull PAGView vLoadingPage) {
    this.rootView = rootView;
    this.ivLoadingPercent = ivLoadingPercent;
    this.tvLoadingProgress = tvLoadingProgress;
    this.vLoadingPage = vLoadingPage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached form: the parent is required because the layout is inflated into it.
   */
  @NonNull
  public static WidgetsFullLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail fast with a message naming the argument, before
    // inflation touches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent. The return value is ignored
    // because bind looks the children up under parent instead.
    inflater.inflate(R.layout.widgets_full_loading_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetsFullLoadingViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order iv_loading_percent, tv_loading_progress, v_loading_page. The first
    // null breaks out with id set to that view's id.
    missingId: {
      id = R.id.iv_loading_percent;
      AppCompatImageView ivLoadingPercent = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingPercent == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      AppCompatTextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      id = R.id.v_loading_page;
      PAGView vLoadingPage = ViewBindings.findChildViewById(rootView, id);
      if (vLoadingPage == null) {
        break missingId;
      }

      return new WidgetsFullLoadingViewBinding(rootView, ivLoadingPercent, tvLoadingProgress,
          vLoadingPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
