/*
 * Binds item_jojo_center_banner, a ConstraintLayout root containing a BannerViewPager, and exposes
 * the pager as vpBanner. bind looks up vp_banner by id and throws a NullPointerException naming it
 * when it is absent, so a returned binding always holds a non-null pager.
 */
package com.jaltetro.business.jojocenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.jojocenter.R;
import com.zhpan.bannerview.BannerViewPager;

public final class ItemJojoCenterBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager vpBanner;

  private ItemJojoCenterBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager vpBanner) {
    this.rootView = rootView;
    this.vpBanner = vpBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJojoCenterBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJojoCenterBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned and parent only provides layout params. Attaching happens
    // manually afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_jojo_center_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJojoCenterBannerBinding bind(@NonNull View rootView) {
    int id = R.id.vp_banner;
    BannerViewPager vpBanner = ViewBindings.findChildViewById(rootView, id);
    if (vpBanner == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This cast requires the layout root to be a ConstraintLayout; otherwise it throws
    // ClassCastException.
    return new ItemJojoCenterBannerBinding((ConstraintLayout) rootView, vpBanner);
  }
}
