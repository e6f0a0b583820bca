/*
 * Binds the dialog_fragment_review_option layout to typed fields under a ConstraintLayout root.
 * Both inflate overloads funnel into bind, which looks up sixteen child ids one after another.
 * Only when all are found does it pass them to a private constructor that stores them. The first
 * id that yields null stops binding with a NullPointerException carrying its resource name. The
 * binding reads no view state itself, leaving checked states and the like to callers.
 */
package com.telvitia.bussiness.wordslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.bussiness.wordslib.R;
import com.jaltetro.base.component.widget.SherlockIconButton;

/**
 * The private constructor and bind together ensure that every public field is a non-null view from
 * the same inflated tree.
 */
public final class DialogFragmentReviewOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, a helper that sets visibility for the views it references; bind
   * finds it by id like any ordinary child.
   */
  @NonNull
  public final Group groupReviewStart;

  @NonNull
  public final Space guideButton;

  @NonNull
  public final SherlockIconButton ibtClose;

  @NonNull
  public final SherlockIconButton ibtReviewUserNow;

  @NonNull
  public final SherlockIconButton ibtStartReview;

  @NonNull
  public final AppCompatImageView ivReviewUseVip;

  /**
   * The six fields from here through tvReviewNum6 are AppCompatCheckBox instances. The binding
   * only exposes them, and their checked states live in the views themselves.
   */
  @NonNull
  public final AppCompatCheckBox tvRandomAll;

  @NonNull
  public final AppCompatCheckBox tvRandomLearned;

  @NonNull
  public final AppCompatCheckBox tvRandomUnRecognize;

  @NonNull
  public final AppCompatCheckBox tvReviewNum12;

  @NonNull
  public final AppCompatCheckBox tvReviewNum20;

  @NonNull
  public final AppCompatCheckBox tvReviewNum6;

  @NonNull
  public final AppCompatTextView tvReviewTips;

  @NonNull
  public final View vMethodContainer;

  @NonNull
  public final View vNumberContainer;

  @NonNull
  public final AppCompatImageView vOptionContainer;

  /**
   * Assigns each argument as given; null checks already happened in bind.
   */
  private DialogFragmentReviewOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupReviewStart, @NonNull Space guideButton,
      @NonNull SherlockIconButton ibtClose, @NonNull SherlockIconButton ibtReviewUserNow,
      @NonNull SherlockIconButton ibtStartReview, @NonNull AppCompatImageView ivReviewUseVip,
      @NonNull AppCompatCheckBox tvRandomAll, @NonNull AppCompatCheckBox tvRandomLearned,
      @NonNull AppCompatCheckBox tvRandomUnRecognize, @NonNull AppCompatCheckBox tvReviewNum12,
      @NonNull AppCompatCheckBox tvReviewNum20, @NonNull AppCompatCheckBox tvReviewNum6,
      @NonNull AppCompatTextView tvReviewTips, @NonNull View vMethodContainer,
      @NonNull View vNumberContainer, @NonNull AppCompatImageView vOptionContainer) {
    this.rootView = rootView;
    this.groupReviewStart = groupReviewStart;
    this.guideButton = guideButton;
    this.ibtClose = ibtClose;
    this.ibtReviewUserNow = ibtReviewUserNow;
    this.ibtStartReview = ibtStartReview;
    this.ivReviewUseVip = ivReviewUseVip;
    this.tvRandomAll = tvRandomAll;
    this.tvRandomLearned = tvRandomLearned;
    this.tvRandomUnRecognize = tvRandomUnRecognize;
    this.tvReviewNum12 = tvReviewNum12;
    this.tvReviewNum20 = tvReviewNum20;
    this.tvReviewNum6 = tvReviewNum6;
    this.tvReviewTips = tvReviewTips;
    this.vMethodContainer = vMethodContainer;
    this.vNumberContainer = vNumberContainer;
    this.vOptionContainer = vOptionContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentReviewOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentReviewOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets its layout params apply to the root while
    // inflate still returns the root itself, which bind needs. Attaching through inflate would
    // return the parent instead.
    View root = inflater.inflate(R.layout.dialog_fragment_review_option, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must pair them.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere, as long as it holds every id below and its root
   * is a ConstraintLayout.
   */
  @NonNull
  public static DialogFragmentReviewOptionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run top to bottom and the first null breaks here to the throw, so only one missing
    // id is reported. With tv_random_all and tv_review_tips both absent, the message names
    // tv_random_all.
    missingId: {
      id = R.id.group_review_start;
      // The generic return is cast to Group at this assignment, so a view of another class under
      // this id throws ClassCastException rather than being treated as missing.
      Group groupReviewStart = ViewBindings.findChildViewById(rootView, id);
      if (groupReviewStart == null) {
        break missingId;
      }

      id = R.id.guide_button;
      Space guideButton = ViewBindings.findChildViewById(rootView, id);
      if (guideButton == null) {
        break missingId;
      }

      id = R.id.ibt_close;
      SherlockIconButton ibtClose = ViewBindings.findChildViewById(rootView, id);
      if (ibtClose == null) {
        break missingId;
      }

      id = R.id.ibt_review_user_now;
      SherlockIconButton ibtReviewUserNow = ViewBindings.findChildViewById(rootView, id);
      if (ibtReviewUserNow == null) {
        break missingId;
      }

      id = R.id.ibt_start_review;
      SherlockIconButton ibtStartReview = ViewBindings.findChildViewById(rootView, id);
      if (ibtStartReview == null) {
        break missingId;
      }

      id = R.id.iv_review_use_vip;
      AppCompatImageView ivReviewUseVip = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewUseVip == null) {
        break missingId;
      }

      id = R.id.tv_random_all;
      AppCompatCheckBox tvRandomAll = ViewBindings.findChildViewById(rootView, id);
      if (tvRandomAll == null) {
        break missingId;
      }

      id = R.id.tv_random_learned;
      AppCompatCheckBox tvRandomLearned = ViewBindings.findChildViewById(rootView, id);
      if (tvRandomLearned == null) {
        break missingId;
      }

      id = R.id.tv_random_un_recognize;
      AppCompatCheckBox tvRandomUnRecognize = ViewBindings.findChildViewById(rootView, id);
      if (tvRandomUnRecognize == null) {
        break missingId;
      }

      id = R.id.tv_review_num_12;
      AppCompatCheckBox tvReviewNum12 = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewNum12 == null) {
        break missingId;
      }

      id = R.id.tv_review_num_20;
      AppCompatCheckBox tvReviewNum20 = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewNum20 == null) {
        break missingId;
      }

      id = R.id.tv_review_num_6;
      AppCompatCheckBox tvReviewNum6 = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewNum6 == null) {
        break missingId;
      }

      id = R.id.tv_review_tips;
      AppCompatTextView tvReviewTips = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewTips == null) {
        break missingId;
      }

      id = R.id.v_method_container;
      View vMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (vMethodContainer == null) {
        break missingId;
      }

      id = R.id.v_number_container;
      View vNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (vNumberContainer == null) {
        break missingId;
      }

      id = R.id.v_option_container;
      // Declared as AppCompatImageView, so whatever sits under v_option_container in the layout
      // must be that class or a subclass for this assignment to succeed.
      AppCompatImageView vOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (vOptionContainer == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The ConstraintLayout cast then fails with
      // ClassCastException if the root is of another class.
      return new DialogFragmentReviewOptionBinding((ConstraintLayout) rootView, groupReviewStart,
          guideButton, ibtClose, ibtReviewUserNow, ibtStartReview, ivReviewUseVip, tvRandomAll,
          tvRandomLearned, tvRandomUnRecognize, tvReviewNum12, tvReviewNum20, tvReviewNum6,
          tvReviewTips, vMethodContainer, vNumberContainer, vOptionContainer);
    }
    // getResourceName gives the full name, for example package:id/tv_random_all, which makes the
    // message point at the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
