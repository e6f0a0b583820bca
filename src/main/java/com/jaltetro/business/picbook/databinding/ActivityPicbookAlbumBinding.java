/*
 * Wraps the activity_picbook_album layout, whose ConstraintLayout root holds three
 * SherlockIconButton views and one RecyclerView, and exposes them as final fields. Both inflate
 * overloads funnel into bind, which looks up every child by id and builds the object only when all
 * four exist, so a returned binding never holds a null view.
 */
package com.jaltetro.business.picbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.widget.SherlockIconButton;
import com.jaltetro.business.picbook.R;

public final class ActivityPicbookAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SherlockIconButton ibtBack;

  @NonNull
  public final SherlockIconButton ibtBookIntroduction;

  @NonNull
  public final SherlockIconButton ibtBookshelf;

  @NonNull
  public final RecyclerView rvAlbum;

  private ActivityPicbookAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull SherlockIconButton ibtBack, @NonNull SherlockIconButton ibtBookIntroduction,
      @NonNull SherlockIconButton ibtBookshelf, @NonNull RecyclerView rvAlbum) {
    this.rootView = rootView;
    this.ibtBack = ibtBack;
    this.ibtBookIntroduction = ibtBookIntroduction;
    this.ibtBookshelf = ibtBookshelf;
    this.rvAlbum = rvAlbum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicbookAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicbookAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to the step below; passing parent here only lets the inflater give
    // the root layout parameters suited to that parent.
    View root = inflater.inflate(R.layout.activity_picbook_album, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicbookAlbumBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // For example, if every button exists but rv_album does not, id holds R.id.rv_album at the
    // break and the message names that view.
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

      id = R.id.ibt_bookshelf;
      SherlockIconButton ibtBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (ibtBookshelf == null) {
        break missingId;
      }

      id = R.id.rv_album;
      RecyclerView rvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbum == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityPicbookAlbumBinding((ConstraintLayout) rootView, ibtBack,
          ibtBookIntroduction, ibtBookshelf, rvAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
