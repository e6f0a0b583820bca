/*
 * Binds the fragment_distinguish_age_result layout. inflate builds the view tree and passes its
 * root to bind, which looks up six required child views by id. bind either returns a binding
 * holding them or throws. A binding therefore exists only when every lookup succeeded, and its
 * final fields keep the same view objects for its lifetime.
 */
package com.brinovel.JoJoSherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovel.JoJoSherlock.R;

import org.libpag.PAGView;

public final class FragmentDistinguishAgeResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PAGView ivAdPag;

  @NonNull
  public final AppCompatImageView ivAdPic;

  @NonNull
  public final AppCompatImageView ivDistinguishAgeTestBg;

  @NonNull
  public final AppCompatImageView ivLevel;

  @NonNull
  public final AppCompatImageView ivResult;

  @NonNull
  public final TextView tvSkip;

  private FragmentDistinguishAgeResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull PAGView ivAdPag, @NonNull AppCompatImageView ivAdPic,
      @NonNull AppCompatImageView ivDistinguishAgeTestBg, @NonNull AppCompatImageView ivLevel,
      @NonNull AppCompatImageView ivResult, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.ivAdPag = ivAdPag;
    this.ivAdPic = ivAdPic;
    this.ivDistinguishAgeTestBg = ivDistinguishAgeTestBg;
    this.ivLevel = ivLevel;
    this.ivResult = ivResult;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDistinguishAgeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root-level layout attributes have nothing to build layout
    // params against, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDistinguishAgeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself, which is what
    // bind needs; passing true would return parent instead. parent still supplies layout params,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_distinguish_age_result, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDistinguishAgeResultBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      id = R.id.ivAdPag;
      // findChildViewById yields null when the id is absent, which sends control to the throw
      // after the block.
      PAGView ivAdPag = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPag == null) {
        break missingId;
      }

      id = R.id.ivAdPic;
      AppCompatImageView ivAdPic = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPic == null) {
        break missingId;
      }

      id = R.id.iv_distinguish_age_test_bg;
      AppCompatImageView ivDistinguishAgeTestBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDistinguishAgeTestBg == null) {
        break missingId;
      }

      id = R.id.ivLevel;
      AppCompatImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.ivResult;
      AppCompatImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentDistinguishAgeResultBinding((ConstraintLayout) rootView, ivAdPag, ivAdPic,
          ivDistinguishAgeTestBg, ivLevel, ivResult, tvSkip);
    }
    // getResourceName returns "package:type/entry", for example
    // "com.brinovel.JoJoSherlock:id/tvSkip".
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in field order, so if ivLevel and tvSkip are both absent, id holds R.id.ivLevel
    // and only that name is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
