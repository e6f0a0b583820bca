/*
 * Binds the old Sherlock game activity layout. inflate creates the layout and passes its root to
 * bind, which resolves the game container, the two loading indicators and the PAG loading page by
 * ID. The layout root itself serves as both rootView and flRoot, so it is cast rather than looked
 * up. Any missing child makes bind throw with that child's resource name.
 */
package com.jaltetro.old.sherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.base.component.sherlock.SherlockLoadingView;
import com.jaltetro.old.sherlock.R;

import org.libpag.PAGView;

public final class ActivityOldSherlockGameBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flGame;

    @NonNull
    public final FrameLayout flRoot;

    @NonNull
    public final AppCompatImageView ivLoading;

    @NonNull
    public final SherlockLoadingView slvLoading;

    @NonNull
    public final PAGView vLoadingPage;

    private ActivityOldSherlockGameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flGame, @NonNull FrameLayout flRoot, @NonNull AppCompatImageView ivLoading, @NonNull SherlockLoadingView slvLoading, @NonNull PAGView vLoadingPage) {
        this.rootView = rootView;
        this.flGame = flGame;
        this.flRoot = flRoot;
        this.ivLoading = ivLoading;
        this.slvLoading = slvLoading;
        this.vLoadingPage = vLoadingPage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOldSherlockGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOldSherlockGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root instead of the parent,
        // which bind requires; attaching happens separately, and only when requested.
        View root = inflater.inflate(R.layout.activity_old_sherlock_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOldSherlockGameBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order fl_game, iv_loading, slv_loading, v_loading_page. id is set
        // before each one, so the first absent view stops the sequence and its ID reaches the
        // exception.
        missingId:
        {
            id = R.id.fl_game;
            FrameLayout flGame = ViewBindings.findChildViewById(rootView, id);
            if (flGame == null) {
                break missingId;
            }

            // The root is cast directly rather than searched for, so the layout's root element
            // must be a FrameLayout; it is the same object passed as rootView.
            FrameLayout flRoot = (FrameLayout) rootView;

            id = R.id.iv_loading;
            AppCompatImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.slv_loading;
            SherlockLoadingView slvLoading = ViewBindings.findChildViewById(rootView, id);
            if (slvLoading == null) {
                break missingId;
            }

            id = R.id.v_loading_page;
            PAGView vLoadingPage = ViewBindings.findChildViewById(rootView, id);
            if (vLoadingPage == null) {
                break missingId;
            }

            return new ActivityOldSherlockGameBinding((FrameLayout) rootView, flGame, flRoot, ivLoading, slvLoading, vLoadingPage);
        }
        // Resolves the ID to its package:type/entry name so the exception says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
