/*
 * Wraps the activity_picbook_books layout: a ConstraintLayout root with two SherlockIconButton
 * views, a title image and text, a RecyclerView and a PAGView from libpag, all exposed as final
 * fields. The inflate overloads inflate the layout detached, optionally add it to a parent, then
 * pass it to bind, which resolves the six children by id in a fixed order. A binding is returned
 * only when all six are found; otherwise bind throws, naming the missing view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockIconButton;
import com.jaltetro.business.picbook.R;

import org.libpag.PAGView;

public final class ActivityPicbookBooksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockIconButton ibtBack;

  @NonNull
  public final SherlockIconButton ibtBookIntroduction;

  @NonNull
  public final AppCompatImageView ivBooksTitleBg;

  /**
   * PAGView comes from the libpag library rather than the platform or AndroidX, so this binding
   * cannot load without that library present.
   */
  @NonNull
  public final PAGView pagFinger;

  @NonNull
  public final RecyclerView rvBooks;

  @NonNull
  public final AppCompatTextView tvBooksTitle;

  private ActivityPicbookBooksBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockIconButton ibtBack, @NonNull SherlockIconButton ibtBookIntroduction,
      @NonNull AppCompatImageView ivBooksTitleBg, @NonNull PAGView pagFinger,
      @NonNull RecyclerView rvBooks, @NonNull AppCompatTextView tvBooksTitle) {
    this.rootView = rootView;
    this.ibtBack = ibtBack;
    this.ibtBookIntroduction = ibtBookIntroduction;
    this.ivBooksTitleBg = ivBooksTitleBg;
    this.pagFinger = pagFinger;
    this.rvBooks = rvBooks;
    this.tvBooksTitle = tvBooksTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicbookBooksBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicbookBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so root is always the inflated
    // layout root and never parent.
    View root = inflater.inflate(R.layout.activity_picbook_books, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicbookBooksBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If pag_finger is absent, the three views before it are found, id is left at R.id.pag_finger,
    // and rv_books and tv_books_title are never looked up.
    missingId: {
      id = R.id.ibt_back;
      SherlockIconButton ibtBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtBack == null) {
        break missingId;
      }

      id = R.id.ibt_book_introduction;
      SherlockIconButton ibtBookIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (ibtBookIntroduction == null) {
        break missingId;
      }

      id = R.id.iv_books_title_bg;
      AppCompatImageView ivBooksTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBooksTitleBg == null) {
        break missingId;
      }

      id = R.id.pag_finger;
      PAGView pagFinger = ViewBindings.findChildViewById(rootView, id);
      if (pagFinger == null) {
        break missingId;
      }

      id = R.id.rv_books;
      RecyclerView rvBooks = ViewBindings.findChildViewById(rootView, id);
      if (rvBooks == null) {
        break missingId;
      }

      id = R.id.tv_books_title;
      AppCompatTextView tvBooksTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBooksTitle == null) {
        break missingId;
      }

      // The unchecked cast needs a ConstraintLayout root and throws ClassCastException otherwise.
      return new ActivityPicbookBooksBinding((ConstraintLayout) rootView, ibtBack,
          ibtBookIntroduction, ivBooksTitleBg, pagFinger, rvBooks, tvBooksTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
