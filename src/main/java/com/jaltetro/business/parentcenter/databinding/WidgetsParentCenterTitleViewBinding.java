/*
 * Binds the parent-center title layout, which holds a back icon button and a title text view.
 * inflate adds the layout under a required parent and binds that parent, while bind alone works on
 * any view that already holds the layout. A missing view makes bind throw a NullPointerException
 * naming its id, so a returned holder always has both views.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockIconButton;
import com.jaltetro.base.component.widget.SherlockTextView;
import com.jaltetro.business.parentcenter.R;

public final class WidgetsParentCenterTitleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SherlockIconButton ivbBack;

  @NonNull
  public final SherlockTextView tvTitle;

  /**
   * Private, so bind is the only caller, and only after both lookups have succeeded.
   */
  private WidgetsParentCenterTitleViewBinding(@NonNull View rootView,
      @NonNull SherlockIconButton ivbBack, @NonNull SherlockTextView tvTitle) {
    this.rootView = rootView;
    this.ivbBack = ivbBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsParentCenterTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent because the root is non-null; bind then finds the two views under parent.
    inflater.inflate(R.layout.widgets_parent_center_title_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetsParentCenterTitleViewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // If both ivb_back and tv_title are missing, only ivb_back is reported because it is checked
    // first.
    missingId: {
      id = R.id.ivb_back;
      SherlockIconButton ivbBack = ViewBindings.findChildViewById(rootView, id);
      if (ivbBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      SherlockTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WidgetsParentCenterTitleViewBinding(rootView, ivbBack, tvTitle);
    }
    // Resolves the id left by the break to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
