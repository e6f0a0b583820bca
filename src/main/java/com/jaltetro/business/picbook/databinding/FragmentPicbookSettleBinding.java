/*
 * Wraps the fragment_picbook_settle layout: a ConstraintLayout root with a SherlockIconButton,
 * three AppCompatImageView views, an AppCompatTextView and two Space views, exposed as final
 * fields. The inflate overloads inflate the layout without attaching it, attach it to a parent
 * only on request, and hand it to bind. bind resolves the seven children in a fixed order and
 * returns a binding only when every one exists, otherwise throwing with the resource name of the
 * first one missing.
 */
package com.jaltetro.business.picbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockIconButton;
import com.jaltetro.business.picbook.R;

public final class FragmentPicbookSettleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockIconButton ibtBack;

  /**
   * Despite its ibt prefix, ibtTryAgain is bound as an AppCompatImageView, not a
   * SherlockIconButton, so only ImageView methods are available through this field.
   */
  @NonNull
  public final AppCompatImageView ibtTryAgain;

  @NonNull
  public final AppCompatImageView ivSettleContainer;

  @NonNull
  public final AppCompatImageView ivSettleCover;

  @NonNull
  public final AppCompatTextView tvSettleNumber;

  /**
   * vSettleBottom and vSettleTop are Space views, which draw nothing and only take up room in the
   * layout.
   */
  @NonNull
  public final Space vSettleBottom;

  @NonNull
  public final Space vSettleTop;

  private FragmentPicbookSettleBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockIconButton ibtBack, @NonNull AppCompatImageView ibtTryAgain,
      @NonNull AppCompatImageView ivSettleContainer, @NonNull AppCompatImageView ivSettleCover,
      @NonNull AppCompatTextView tvSettleNumber, @NonNull Space vSettleBottom,
      @NonNull Space vSettleTop) {
    this.rootView = rootView;
    this.ibtBack = ibtBack;
    this.ibtTryAgain = ibtTryAgain;
    this.ivSettleContainer = ivSettleContainer;
    this.ivSettleCover = ivSettleCover;
    this.tvSettleNumber = tvSettleNumber;
    this.vSettleBottom = vSettleBottom;
    this.vSettleTop = vSettleTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPicbookSettleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPicbookSettleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; parent, if given, only decides which layout parameters the root receives.
    View root = inflater.inflate(R.layout.fragment_picbook_settle, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPicbookSettleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // For a layout lacking both tv_settle_number and v_settle_top, the first four lookups succeed,
    // id stops at R.id.tv_settle_number, and the two Space lookups never run.
    missingId: {
      id = R.id.ibt_back;
      SherlockIconButton ibtBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtBack == null) {
        break missingId;
      }

      id = R.id.ibt_try_again;
      AppCompatImageView ibtTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (ibtTryAgain == null) {
        break missingId;
      }

      id = R.id.iv_settle_container;
      AppCompatImageView ivSettleContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivSettleContainer == null) {
        break missingId;
      }

      id = R.id.iv_settle_cover;
      AppCompatImageView ivSettleCover = ViewBindings.findChildViewById(rootView, id);
      if (ivSettleCover == null) {
        break missingId;
      }

      id = R.id.tv_settle_number;
      AppCompatTextView tvSettleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSettleNumber == null) {
        break missingId;
      }

      id = R.id.v_settle_bottom;
      Space vSettleBottom = ViewBindings.findChildViewById(rootView, id);
      if (vSettleBottom == null) {
        break missingId;
      }

      id = R.id.v_settle_top;
      Space vSettleTop = ViewBindings.findChildViewById(rootView, id);
      if (vSettleTop == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new FragmentPicbookSettleBinding((ConstraintLayout) rootView, ibtBack, ibtTryAgain,
          ivSettleContainer, ivSettleCover, tvSettleNumber, vSettleBottom, vSettleTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
