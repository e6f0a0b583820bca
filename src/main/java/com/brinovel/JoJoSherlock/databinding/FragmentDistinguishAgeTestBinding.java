/*
 * Binds the fragment_distinguish_age_test layout, whose root must be a ConstraintLayout, to nine
 * required child views. Both inflate overloads build the view tree and pass its root to bind. bind
 * checks each id in turn, keeps the found views in final fields and throws on the first one that
 * is absent. Because the constructor is private and only bind calls it, callers get either a
 * complete binding or an exception, never a partial one.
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

import com.jaltetro.base.component.widget.SherlockIconButton;
import com.brinovel.JoJoSherlock.R;
import com.brinovel.JoJoSherlock.feature.advertisement.distinguish.DistCheckGroupView;

public final class FragmentDistinguishAgeTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView3;

  @NonNull
  public final DistCheckGroupView dcgGrade;

  @NonNull
  public final SherlockIconButton ibtEnter;

  @NonNull
  public final AppCompatImageView ivContent;

  @NonNull
  public final AppCompatImageView ivDistinguishAgeTestBg;

  @NonNull
  public final AppCompatImageView ivPoint1;

  @NonNull
  public final AppCompatImageView ivPoint2;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvSkip;

  private FragmentDistinguishAgeTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView3, @NonNull DistCheckGroupView dcgGrade,
      @NonNull SherlockIconButton ibtEnter, @NonNull AppCompatImageView ivContent,
      @NonNull AppCompatImageView ivDistinguishAgeTestBg, @NonNull AppCompatImageView ivPoint1,
      @NonNull AppCompatImageView ivPoint2, @NonNull TextView tvLevel, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.appCompatImageView3 = appCompatImageView3;
    this.dcgGrade = dcgGrade;
    this.ibtEnter = ibtEnter;
    this.ivContent = ivContent;
    this.ivDistinguishAgeTestBg = ivDistinguishAgeTestBg;
    this.ivPoint1 = ivPoint1;
    this.ivPoint2 = ivPoint2;
    this.tvLevel = tvLevel;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDistinguishAgeTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the inflated root is left without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDistinguishAgeTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout
    // root that bind expects rather than parent.
    View root = inflater.inflate(R.layout.fragment_distinguish_age_test, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDistinguishAgeTestBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path, with id recording
    // which lookup it was.
    missingId: {
      id = R.id.appCompatImageView3;
      AppCompatImageView appCompatImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView3 == null) {
        break missingId;
      }

      id = R.id.dcgGrade;
      DistCheckGroupView dcgGrade = ViewBindings.findChildViewById(rootView, id);
      if (dcgGrade == null) {
        break missingId;
      }

      id = R.id.ibtEnter;
      SherlockIconButton ibtEnter = ViewBindings.findChildViewById(rootView, id);
      if (ibtEnter == null) {
        break missingId;
      }

      id = R.id.iv_content;
      AppCompatImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_distinguish_age_test_bg;
      // R.id.iv_distinguish_age_test_bg is the same constant that
      // FragmentDistinguishAgeResultBinding requires, so both layouts must contain a view with
      // that id.
      AppCompatImageView ivDistinguishAgeTestBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDistinguishAgeTestBg == null) {
        break missingId;
      }

      id = R.id.iv_point1;
      AppCompatImageView ivPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint1 == null) {
        break missingId;
      }

      id = R.id.iv_point2;
      AppCompatImageView ivPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint2 == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // Only reached when all nine views exist; the cast fails with ClassCastException if the
      // layout root is another view type.
      return new FragmentDistinguishAgeTestBinding((ConstraintLayout) rootView, appCompatImageView3,
          dcgGrade, ibtEnter, ivContent, ivDistinguishAgeTestBg, ivPoint1, ivPoint2, tvLevel,
          tvSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if iv_point1 is found but iv_point2 is absent, id holds R.id.iv_point2, tvLevel
    // and tvSkip are never looked up, and the message names iv_point2.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
