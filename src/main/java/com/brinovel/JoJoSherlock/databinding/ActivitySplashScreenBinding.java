/*
 * Binds a layout whose only bound view is its root: flRoot and the private root field hold the
 * same FrameLayout object, so getRoot() and flRoot return one instance. No child lookup happens,
 * so bind fails only on a null root or on a root that is not a FrameLayout.
 */
package com.brinovel.JoJoSherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brinovel.JoJoSherlock.R;

public final class ActivitySplashScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  private ActivitySplashScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flRoot) {
    this.rootView = rootView;
    this.flRoot = flRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    // The check is explicit because casting null succeeds in Java, and without it a null root
    // would produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // flRoot is the root itself, cast rather than looked up as a child; a root of any other class
    // throws ClassCastException here.
    FrameLayout flRoot = (FrameLayout) rootView;

    return new ActivitySplashScreenBinding((FrameLayout) rootView, flRoot);
  }
}
