/*
 * Gives typed access to the six views of the words detail layout: a button, two Space guides, a
 * text view, a word card view and an audio play view. inflate adds the layout into the given
 * parent and binds against it, so the parent becomes the root returned by getRoot. bind checks the
 * ids in a fixed order and builds the binding only when all six are found; otherwise it throws
 * with the first missing id's name.
 */
package com.telvitia.bussiness.wordslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.bussiness.wordslib.R;
import com.jaltetro.base.component.widget.SherlockButton;
import com.jaltetro.business.wordslib.widgets.WordsAudioPlayView;
import com.jaltetro.business.wordslib.widgets.WordsCardView;

public final class WidgetWordsDetailViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SherlockButton btGoRightNow;

  @NonNull
  public final Space guideWordEnd;

  @NonNull
  public final Space guideWordTop;

  @NonNull
  public final AppCompatTextView tvCollectionWayTop;

  @NonNull
  public final WordsCardView vWords;

  @NonNull
  public final WordsAudioPlayView vWordsAudioPlay;

  private WidgetWordsDetailViewBinding(@NonNull View rootView,
      @NonNull SherlockButton btGoRightNow, @NonNull Space guideWordEnd,
      @NonNull Space guideWordTop, @NonNull AppCompatTextView tvCollectionWayTop,
      @NonNull WordsCardView vWords, @NonNull WordsAudioPlayView vWordsAudioPlay) {
    this.rootView = rootView;
    this.btGoRightNow = btGoRightNow;
    this.guideWordEnd = guideWordEnd;
    this.guideWordTop = guideWordTop;
    this.tvCollectionWayTop = tvCollectionWayTop;
    this.vWords = vWords;
    this.vWordsAudioPlay = vWordsAudioPlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWordsDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit because the annotation alone does not stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the inflater attaches the new views to it instead of returning a
    // separate tree, which is why bind is run on parent.
    inflater.inflate(R.layout.widget_words_detail_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetWordsDetailViewBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for error reporting: if both v_words and tv_collection_way_top are
    // absent, the earlier check, tv_collection_way_top, is the one named.
    missingId: {
      id = R.id.bt_go_right_now;
      SherlockButton btGoRightNow = ViewBindings.findChildViewById(rootView, id);
      if (btGoRightNow == null) {
        break missingId;
      }

      id = R.id.guide_word_end;
      Space guideWordEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideWordEnd == null) {
        break missingId;
      }

      id = R.id.guide_word_top;
      Space guideWordTop = ViewBindings.findChildViewById(rootView, id);
      if (guideWordTop == null) {
        break missingId;
      }

      id = R.id.tv_collection_way_top;
      AppCompatTextView tvCollectionWayTop = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionWayTop == null) {
        break missingId;
      }

      // Bound as WordsCardView; a view with this id of some other class makes the assignment throw
      // a ClassCastException instead of breaking out.
      id = R.id.v_words;
      WordsCardView vWords = ViewBindings.findChildViewById(rootView, id);
      if (vWords == null) {
        break missingId;
      }

      id = R.id.v_words_audio_play;
      WordsAudioPlayView vWordsAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (vWordsAudioPlay == null) {
        break missingId;
      }

      return new WidgetWordsDetailViewBinding(rootView, btGoRightNow, guideWordEnd, guideWordTop,
          tvCollectionWayTop, vWords, vWordsAudioPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
