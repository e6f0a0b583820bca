/*
 * Binds item_words, a FrameLayout root with an AppCompatImageView, a WordsCardView and a
 * DownloadProgressView child. inflate creates the tree and passes it to bind, which resolves each
 * child by id and builds the holder only when all three exist; otherwise it throws a
 * NullPointerException naming the first missing id. The fields and lookup order are the same as in
 * ItemWordBinding, and only the layout differs.
 */
package com.telvitia.bussiness.wordslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvitia.bussiness.wordslib.R;
import com.jaltetro.business.wordslib.widgets.WordsCardView;
import com.jaltetro.lib.widgets.progress.DownloadProgressView;

public final class ItemWordsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivWordsUnDownload;

  @NonNull
  public final WordsCardView vWords;

  @NonNull
  public final DownloadProgressView vWordsProgress;

  private ItemWordsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivWordsUnDownload, @NonNull WordsCardView vWords,
      @NonNull DownloadProgressView vWordsProgress) {
    this.rootView = rootView;
    this.ivWordsUnDownload = ivWordsUnDownload;
    this.vWords = vWords;
    this.vWordsProgress = vWordsProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here; the view is attached solely by the addView
    // below.
    View root = inflater.inflate(R.layout.item_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordsBinding bind(@NonNull View rootView) {
    // `id` holds the id being looked up, so a missing view can be named in the exception.
    int id;
    // Children are checked in the order iv_words_un_download, v_words, v_words_progress. If
    // v_words and v_words_progress are both absent, the error names v_words.
    missingId: {
      id = R.id.iv_words_un_download;
      AppCompatImageView ivWordsUnDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivWordsUnDownload == null) {
        break missingId;
      }

      id = R.id.v_words;
      WordsCardView vWords = ViewBindings.findChildViewById(rootView, id);
      if (vWords == null) {
        break missingId;
      }

      id = R.id.v_words_progress;
      DownloadProgressView vWordsProgress = ViewBindings.findChildViewById(rootView, id);
      if (vWordsProgress == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException.
      return new ItemWordsBinding((FrameLayout) rootView, ivWordsUnDownload, vWords,
          vWordsProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
