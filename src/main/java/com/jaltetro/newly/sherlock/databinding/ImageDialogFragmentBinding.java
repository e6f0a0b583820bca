/*
 * Binds the views of the image dialog layout. inflate builds the layout and hands its root to
 * bind. bind looks up the loading image and the PAG loading view by ID and wraps them with the
 * root FrameLayout. If either child is absent, bind throws instead of returning a partial binding,
 * so callers get all three views or an exception.
 */
package com.jaltetro.newly.sherlock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.newly.sherlock.R;

import org.libpag.PAGView;

public final class ImageDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivLoading;

    @NonNull
    public final PAGView vLoadingPage;

    private ImageDialogFragmentBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivLoading, @NonNull PAGView vLoadingPage) {
        this.rootView = rootView;
        this.ivLoading = ivLoading;
        this.vLoadingPage = vLoadingPage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than the parent, which is what bind needs; attaching is then done by hand only when
        // asked.
        View root = inflater.inflate(R.layout.image_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageDialogFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path with id still
        // holding the ID being looked up, so the message names the first missing view.
        missingId:
        {
            id = R.id.iv_loading;
            AppCompatImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.v_loading_page;
            PAGView vLoadingPage = ViewBindings.findChildViewById(rootView, id);
            if (vLoadingPage == null) {
                break missingId;
            }

            return new ImageDialogFragmentBinding((FrameLayout) rootView, ivLoading, vLoadingPage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
