/*
 * Gives typed access to the welcome screen's views: an image view, an image button, a text view, a
 * video player view and a guideline. Both inflate overloads build the welcome layout and hand its
 * root to bind. bind resolves the five children in a fixed order and either returns a complete
 * binding or throws naming the first id it could not find. All fields are final and set once by
 * the private constructor, so a binding always refers to the tree it was created from.
 */
package com.brinovel.JoJoSherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.brinovel.JoJoSherlock.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCoverEnd;

  @NonNull
  public final AppCompatImageButton ivbSherlockEntrance;

  @NonNull
  public final AppCompatTextView tvVersionInfo;

  @NonNull
  public final StyledPlayerView vExoPlayer;

  @NonNull
  public final Guideline vGuideVideo;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCoverEnd, @NonNull AppCompatImageButton ivbSherlockEntrance,
      @NonNull AppCompatTextView tvVersionInfo, @NonNull StyledPlayerView vExoPlayer,
      @NonNull Guideline vGuideVideo) {
    this.rootView = rootView;
    this.ivCoverEnd = ivCoverEnd;
    this.ivbSherlockEntrance = ivbSherlockEntrance;
    this.tvVersionInfo = tvVersionInfo;
    this.vExoPlayer = vExoPlayer;
    this.vGuideVideo = vGuideVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root rather than the parent; the
    // parent, if any, still supplies the root's layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id still set to the missing view; e.g. if
    // ivb_sherlock_entrance is absent, the later three views are never looked up and its name goes
    // into the message.
    missingId: {
      id = R.id.iv_cover_end;
      AppCompatImageView ivCoverEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverEnd == null) {
        break missingId;
      }

      id = R.id.ivb_sherlock_entrance;
      AppCompatImageButton ivbSherlockEntrance = ViewBindings.findChildViewById(rootView, id);
      if (ivbSherlockEntrance == null) {
        break missingId;
      }

      id = R.id.tv_version_info;
      AppCompatTextView tvVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionInfo == null) {
        break missingId;
      }

      id = R.id.v_exo_player;
      StyledPlayerView vExoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (vExoPlayer == null) {
        break missingId;
      }

      id = R.id.v_guide_video;
      Guideline vGuideVideo = ViewBindings.findChildViewById(rootView, id);
      if (vGuideVideo == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((ConstraintLayout) rootView, ivCoverEnd,
          ivbSherlockEntrance, tvVersionInfo, vExoPlayer, vGuideVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
