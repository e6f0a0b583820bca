/*
 * Wraps the item_banner_pag layout, whose FrameLayout root holds one PAGView from libpag rather
 * than a static image. bind finds v_banner by id and returns the binding, or throws a
 * NullPointerException naming v_banner when that view is absent.
 */
package com.jaltetro.business.jojocenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.jojocenter.R;

import org.libpag.PAGView;

public final class ItemBannerPagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PAGView vBanner;

  private ItemBannerPagBinding(@NonNull FrameLayout rootView, @NonNull PAGView vBanner) {
    this.rootView = rootView;
    this.vBanner = vBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerPagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerPagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the returned view is the item root. Attaching
    // is done manually and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_banner_pag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerPagBinding bind(@NonNull View rootView) {
    int id = R.id.v_banner;
    PAGView vBanner = ViewBindings.findChildViewById(rootView, id);
    if (vBanner == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The layout root must be a FrameLayout; any other root type throws ClassCastException at this
    // cast.
    return new ItemBannerPagBinding((FrameLayout) rootView, vBanner);
  }
}
