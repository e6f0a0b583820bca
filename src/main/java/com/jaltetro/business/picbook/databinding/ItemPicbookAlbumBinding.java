/*
 * Binds the item_picbook_album layout, a ConstraintLayout holding a cover image, a tag image and
 * three texts for name, number and tag. The inflate methods create the tree and pass it to bind.
 * bind resolves the five children by id and fails with a NullPointerException naming the first one
 * it cannot find.
 */
package com.jaltetro.business.picbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.picbook.R;

public final class ItemPicbookAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView, published so callers can reach the root with its concrete
   * type without calling getRoot.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivAlbumCover;

  @NonNull
  public final AppCompatImageView ivAlbumTag;

  @NonNull
  public final AppCompatTextView tvAlbumName;

  @NonNull
  public final AppCompatTextView tvAlbumNumber;

  @NonNull
  public final AppCompatTextView tvAlbumTag;

  private ItemPicbookAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatImageView ivAlbumCover,
      @NonNull AppCompatImageView ivAlbumTag, @NonNull AppCompatTextView tvAlbumName,
      @NonNull AppCompatTextView tvAlbumNumber, @NonNull AppCompatTextView tvAlbumTag) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivAlbumCover = ivAlbumCover;
    this.ivAlbumTag = ivAlbumTag;
    this.tvAlbumName = tvAlbumName;
    this.tvAlbumNumber = tvAlbumNumber;
    this.tvAlbumTag = tvAlbumTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicbookAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither parent nor attachment, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicbookAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The view is attached by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_picbook_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicbookAlbumBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // The root is taken directly as clRoot rather than searched for by id. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // id is set before each lookup so that a break leaves it pointing at the missing view. If
      // tv_album_name and tv_album_tag were both absent, only tv_album_name would be reported.
      id = R.id.iv_album_cover;
      AppCompatImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.iv_album_tag;
      AppCompatImageView ivAlbumTag = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumTag == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      AppCompatTextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_album_number;
      AppCompatTextView tvAlbumNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumNumber == null) {
        break missingId;
      }

      id = R.id.tv_album_tag;
      AppCompatTextView tvAlbumTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTag == null) {
        break missingId;
      }

      return new ItemPicbookAlbumBinding((ConstraintLayout) rootView, clRoot, ivAlbumCover,
          ivAlbumTag, tvAlbumName, tvAlbumNumber, tvAlbumTag);
    }
    // Reached only by a break, never after the return, so id here is always the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
