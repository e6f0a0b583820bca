/*
 * Binds the item_picbook_book_title layout: a ConstraintLayout root with a title spacer, content,
 * cover and VIP images, a DownloadProgressView and two tag texts. inflate builds the view tree and
 * hands it to bind. bind checks the seven children by id in a fixed order. It either returns an
 * instance whose fields all point into that tree or throws a NullPointerException naming the first
 * child it could not find.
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
import com.jaltetro.lib.widgets.progress.DownloadProgressView;

public final class ItemPicbookBookTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView; the root is cast into it rather than found by id.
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

  /**
   * The lookup result is typed by the local it is assigned to, so a view of another class under
   * the progress id makes bind throw ClassCastException.
   */
  @NonNull
  public final DownloadProgressView progress;

  @NonNull
  public final AppCompatTextView tvBookTagContent;

  @NonNull
  public final AppCompatTextView tvBookTagTitle;

  private ItemPicbookBookTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull Space guideTitle,
      @NonNull AppCompatImageView ivBookContent, @NonNull AppCompatImageView ivBookCover,
      @NonNull AppCompatImageView ivBookVip, @NonNull DownloadProgressView progress,
      @NonNull AppCompatTextView tvBookTagContent, @NonNull AppCompatTextView tvBookTagTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.guideTitle = guideTitle;
    this.ivBookContent = ivBookContent;
    this.ivBookCover = ivBookCover;
    this.ivBookVip = ivBookVip;
    this.progress = progress;
    this.tvBookTagContent = tvBookTagContent;
    this.tvBookTagTitle = tvBookTagTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicbookBookTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicbookBookTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and adds the view afterwards only when asked. attachToParent
    // true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.item_picbook_book_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicbookBookTitleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // guide_title is checked first, so if it is missing the error names it even when later views
      // are absent too.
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

      id = R.id.tv_book_tag_content;
      AppCompatTextView tvBookTagContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTagContent == null) {
        break missingId;
      }

      id = R.id.tv_book_tag_title;
      AppCompatTextView tvBookTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTagTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views.
      return new ItemPicbookBookTitleBinding((ConstraintLayout) rootView, clRoot, guideTitle,
          ivBookContent, ivBookCover, ivBookVip, progress, tvBookTagContent, tvBookTagTitle);
    }
    // id holds the last id tried, which is the missing one. getResourceName expands it to the full
    // package:id/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
