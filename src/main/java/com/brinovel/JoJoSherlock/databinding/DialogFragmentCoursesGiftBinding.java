/*
 * Gives typed access to the courses gift dialog's views: four Space views and three PAGView
 * animation views. inflate loads the dialog layout and passes its root to bind. bind looks up the
 * seven children in declaration order, stops at the first one missing and throws with its resource
 * name, and otherwise wraps them all in one binding. Instances only come from bind, so every field
 * is non-null once a binding exists.
 */
package com.brinovel.JoJoSherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovel.JoJoSherlock.R;

import org.libpag.PAGView;

public final class DialogFragmentCoursesGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four Space fields are required just like the animation views; a layout without any one of
   * them fails bind just as a missing PAGView would.
   */
  @NonNull
  public final Space guideCourseEffectBottom;

  @NonNull
  public final Space guideCourseEffectTop;

  @NonNull
  public final Space guideCourseGiftEnd;

  @NonNull
  public final Space guideCourseGiftStart;

  /**
   * PAGView comes from the libpag library; the binding only stores these three views and does not
   * load or play anything in them.
   */
  @NonNull
  public final PAGView vCoursesEffect;

  @NonNull
  public final PAGView vCoursesGift;

  @NonNull
  public final PAGView vCoursesIcon;

  private DialogFragmentCoursesGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space guideCourseEffectBottom, @NonNull Space guideCourseEffectTop,
      @NonNull Space guideCourseGiftEnd, @NonNull Space guideCourseGiftStart,
      @NonNull PAGView vCoursesEffect, @NonNull PAGView vCoursesGift, @NonNull PAGView vCoursesIcon) {
    this.rootView = rootView;
    this.guideCourseEffectBottom = guideCourseEffectBottom;
    this.guideCourseEffectTop = guideCourseEffectTop;
    this.guideCourseGiftEnd = guideCourseGiftEnd;
    this.guideCourseGiftStart = guideCourseGiftStart;
    this.vCoursesEffect = vCoursesEffect;
    this.vCoursesGift = vCoursesGift;
    this.vCoursesIcon = vCoursesIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCoursesGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCoursesGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the new root; when attachToParent is true,
    // parent must be non-null, otherwise addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_fragment_courses_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCoursesGiftBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on break, it names the view that was not found;
    // e.g. if only v_courses_icon is absent, all six earlier lookups succeed and the message
    // reports v_courses_icon.
    missingId: {
      id = R.id.guide_course_effect_bottom;
      Space guideCourseEffectBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideCourseEffectBottom == null) {
        break missingId;
      }

      id = R.id.guide_course_effect_top;
      Space guideCourseEffectTop = ViewBindings.findChildViewById(rootView, id);
      if (guideCourseEffectTop == null) {
        break missingId;
      }

      id = R.id.guide_course_gift_end;
      Space guideCourseGiftEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideCourseGiftEnd == null) {
        break missingId;
      }

      id = R.id.guide_course_gift_start;
      Space guideCourseGiftStart = ViewBindings.findChildViewById(rootView, id);
      if (guideCourseGiftStart == null) {
        break missingId;
      }

      id = R.id.v_courses_effect;
      PAGView vCoursesEffect = ViewBindings.findChildViewById(rootView, id);
      if (vCoursesEffect == null) {
        break missingId;
      }

      id = R.id.v_courses_gift;
      PAGView vCoursesGift = ViewBindings.findChildViewById(rootView, id);
      if (vCoursesGift == null) {
        break missingId;
      }

      id = R.id.v_courses_icon;
      PAGView vCoursesIcon = ViewBindings.findChildViewById(rootView, id);
      if (vCoursesIcon == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all seven lookups succeed, so a wrong root
      // type surfaces as ClassCastException, not as a missing-view error.
      return new DialogFragmentCoursesGiftBinding((ConstraintLayout) rootView,
          guideCourseEffectBottom, guideCourseEffectTop, guideCourseGiftEnd, guideCourseGiftStart,
          vCoursesEffect, vCoursesGift, vCoursesIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
