/*
 * Binds the item_picbook_book_words layout, which carries the same views as the book-title item
 * except that the second tag text is replaced by a PicBookWordView. Its root is a
 * ConstraintLayout. inflate produces the tree, and bind resolves seven children by id in order.
 * bind returns an instance only when every lookup succeeds; otherwise it throws a
 * NullPointerException with the first missing id's resource name.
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

import com.jaltetro.business.picbook.R;
import com.jaltetro.business.picbook.shelf.widgets.PicBookWordView;
import com.jaltetro.lib.widgets.progress.DownloadProgressView;

public final class ItemPicbookBookWordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed as a public ConstraintLayout field.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final Space guideTitle;

  @NonNull
  public final AppCompatImageView ivBookContent;

  @NonNull
  public final AppCompatImageView ivBookCover;

  @NonNull
  public final AppCompatImageView ivBookVip;

  @NonNull
  public final DownloadProgressView progress;

  @NonNull
  public final AppCompatTextView tvBookTagTitle;

  /**
   * If the view found under v_book_tag_word is not a PicBookWordView, the assignment in bind
   * throws ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final PicBookWordView vBookTagWord;

  private ItemPicbookBookWordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull Space guideTitle,
      @NonNull AppCompatImageView ivBookContent, @NonNull AppCompatImageView ivBookCover,
      @NonNull AppCompatImageView ivBookVip, @NonNull DownloadProgressView progress,
      @NonNull AppCompatTextView tvBookTagTitle, @NonNull PicBookWordView vBookTagWord) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.guideTitle = guideTitle;
    this.ivBookContent = ivBookContent;
    this.ivBookCover = ivBookCover;
    this.ivBookVip = ivBookVip;
    this.progress = progress;
    this.tvBookTagTitle = tvBookTagTitle;
    this.vBookTagWord = vBookTagWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicbookBookWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving layout params to whoever adds the
    // root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicbookBookWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. The explicit addView attaches, and fails if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_picbook_book_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicbookBookWordsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // The root is cast and reused as clRoot before any lookup, so a root that is not a
      // ConstraintLayout fails here with ClassCastException before any child is checked.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.guide_title;
      Space guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.iv_book_content;
      AppCompatImageView ivBookContent = ViewBindings.findChildViewById(rootView, id);
      if (ivBookContent == null) {
        break missingId;
      }

      id = R.id.iv_book_cover;
      AppCompatImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_vip;
      AppCompatImageView ivBookVip = ViewBindings.findChildViewById(rootView, id);
      if (ivBookVip == null) {
        break missingId;
      }

      id = R.id.progress;
      DownloadProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_book_tag_title;
      AppCompatTextView tvBookTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTagTitle == null) {
        break missingId;
      }

      // Checked last, so it is reported only when the six views before it were all found.
      id = R.id.v_book_tag_word;
      PicBookWordView vBookTagWord = ViewBindings.findChildViewById(rootView, id);
      if (vBookTagWord == null) {
        break missingId;
      }

      return new ItemPicbookBookWordsBinding((ConstraintLayout) rootView, clRoot, guideTitle,
          ivBookContent, ivBookCover, ivBookVip, progress, tvBookTagTitle, vBookTagWord);
    }
    // Only a break reaches this line. The resource name, for example one ending in id/progress
    // when that view is absent, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
