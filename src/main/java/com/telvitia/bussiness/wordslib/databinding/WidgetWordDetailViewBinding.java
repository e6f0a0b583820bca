/*
 * Gives typed access to the ten views of the word detail layout: three buttons, two Space guides,
 * three text views, a word card view and an audio play view. inflate adds the layout into the
 * supplied parent and then runs bind on that parent, so getRoot returns the caller's view rather
 * than a new one. bind looks up each id in declaration order and either returns a binding with
 * every field filled or throws naming the first id it could not find, so no field of a returned
 * binding is null.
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

public final class WidgetWordDetailViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SherlockButton btGoRightNow;

  @NonNull
  public final SherlockButton btRecognize;

  @NonNull
  public final SherlockButton btWrite;

  /**
   * Both Space guides are required by bind like every other field, so removing either from the
   * layout makes bind throw.
   */
  @NonNull
  public final Space guideWordEnd;

  @NonNull
  public final Space guideWordTop;

  @NonNull
  public final AppCompatTextView tvCollectionWayBottom;

  @NonNull
  public final AppCompatTextView tvCollectionWayTop;

  @NonNull
  public final AppCompatTextView tvPinyin;

  @NonNull
  public final WordsCardView vWord;

  @NonNull
  public final WordsAudioPlayView vWordsAudioPlay;

  private WidgetWordDetailViewBinding(@NonNull View rootView,
      @NonNull SherlockButton btGoRightNow, @NonNull SherlockButton btRecognize,
      @NonNull SherlockButton btWrite, @NonNull Space guideWordEnd, @NonNull Space guideWordTop,
      @NonNull AppCompatTextView tvCollectionWayBottom,
      @NonNull AppCompatTextView tvCollectionWayTop, @NonNull AppCompatTextView tvPinyin,
      @NonNull WordsCardView vWord, @NonNull WordsAudioPlayView vWordsAudioPlay) {
    this.rootView = rootView;
    this.btGoRightNow = btGoRightNow;
    this.btRecognize = btRecognize;
    this.btWrite = btWrite;
    this.guideWordEnd = guideWordEnd;
    this.guideWordTop = guideWordTop;
    this.tvCollectionWayBottom = tvCollectionWayBottom;
    this.tvCollectionWayTop = tvCollectionWayTop;
    this.tvPinyin = tvPinyin;
    this.vWord = vWord;
    this.vWordsAudioPlay = vWordsAudioPlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWordDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because @NonNull is not enforced at runtime; the exception then comes before
    // any view is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_word_detail_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetWordDetailViewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id before searching, so whichever check breaks out leaves id
    // pointing at the view that failed.
    missingId: {
      id = R.id.bt_go_right_now;
      // findChildViewById is generic, so a view with this id but of another type fails here with a
      // ClassCastException rather than returning null.
      SherlockButton btGoRightNow = ViewBindings.findChildViewById(rootView, id);
      if (btGoRightNow == null) {
        break missingId;
      }

      id = R.id.bt_recognize;
      SherlockButton btRecognize = ViewBindings.findChildViewById(rootView, id);
      if (btRecognize == null) {
        break missingId;
      }

      id = R.id.bt_write;
      SherlockButton btWrite = ViewBindings.findChildViewById(rootView, id);
      if (btWrite == null) {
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

      id = R.id.tv_collection_way_bottom;
      AppCompatTextView tvCollectionWayBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionWayBottom == null) {
        break missingId;
      }

      id = R.id.tv_collection_way_top;
      AppCompatTextView tvCollectionWayTop = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionWayTop == null) {
        break missingId;
      }

      id = R.id.tv_pinyin;
      AppCompatTextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin == null) {
        break missingId;
      }

      id = R.id.v_word;
      WordsCardView vWord = ViewBindings.findChildViewById(rootView, id);
      if (vWord == null) {
        break missingId;
      }

      id = R.id.v_words_audio_play;
      WordsAudioPlayView vWordsAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (vWordsAudioPlay == null) {
        break missingId;
      }

      return new WidgetWordDetailViewBinding(rootView, btGoRightNow, btRecognize, btWrite,
          guideWordEnd, guideWordTop, tvCollectionWayBottom, tvCollectionWayTop, tvPinyin, vWord,
          vWordsAudioPlay);
    }
    // Reached only by a break; the numeric id is turned into its resource name, so a layout
    // without tv_pinyin yields a message ending in that entry's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
