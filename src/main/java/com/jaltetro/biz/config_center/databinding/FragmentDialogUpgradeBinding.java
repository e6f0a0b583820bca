/*
 * Holds typed references to the root of the upgrade dialog layout and the thirteen child views
 * that bind looks up, so callers reach each view through a field instead of searching by ID. A
 * caller either inflates the layout through one of the two inflate methods or hands an existing
 * root to bind; both paths end in bind. bind finds each required child by ID and passes all of
 * them to the private constructor. If any one is absent it throws instead of returning a partly
 * filled object, so every public field of a returned instance is non-null. The root must be a
 * ConstraintLayout, because bind casts it to that type.
 */
package com.jaltetro.biz.config_center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.biz.config_center.R;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the layout root
 * through getRoot.
 */
public final class FragmentDialogUpgradeBinding implements ViewBinding {

    /**
     * Kept private and reached only through getRoot, the accessor the ViewBinding interface
     * defines.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView appCompatImageView2;

    @NonNull
    public final AppCompatTextView btCancel;

    @NonNull
    public final AppCompatTextView btSure;

    @NonNull
    public final NestedScrollView nsvUpgradeDesc;

    @NonNull
    public final ProgressBar pbDownload;

    @NonNull
    public final Space space;

    @NonNull
    public final AppCompatTextView tvDownloadSpeed;

    @NonNull
    public final AppCompatTextView tvDownloadStatus;

    @NonNull
    public final AppCompatTextView tvUpgradeDesc;

    @NonNull
    public final AppCompatTextView tvUpgradeTitle;

    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
     * call shows or hides that whole set.
     */
    @NonNull
    public final Group vBtnGroup;

    /**
     * Also a Group, so its visibility likewise governs all the views it references together.
     */
    @NonNull
    public final Group vDownloadGroup;

    @NonNull
    public final View view;

    /**
     * Private so that instances come only from bind, which has already checked that each argument
     * was found; the constructor only stores references and checks nothing itself.
     */
    private FragmentDialogUpgradeBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView appCompatImageView2,
            @NonNull AppCompatTextView btCancel,
            @NonNull AppCompatTextView btSure, @NonNull NestedScrollView nsvUpgradeDesc,
            @NonNull ProgressBar pbDownload,
            @NonNull Space space, @NonNull AppCompatTextView tvDownloadSpeed,
            @NonNull AppCompatTextView tvDownloadStatus, @NonNull AppCompatTextView tvUpgradeDesc,
            @NonNull AppCompatTextView tvUpgradeTitle, @NonNull Group vBtnGroup,
            @NonNull Group vDownloadGroup, @NonNull View view
    ) {
        this.rootView = rootView;
        this.appCompatImageView2 = appCompatImageView2;
        this.btCancel = btCancel;
        this.btSure = btSure;
        this.nsvUpgradeDesc = nsvUpgradeDesc;
        this.pbDownload = pbDownload;
        this.space = space;
        this.tvDownloadSpeed = tvDownloadSpeed;
        this.tvDownloadStatus = tvDownloadStatus;
        this.tvUpgradeDesc = tvUpgradeDesc;
        this.tvUpgradeTitle = tvUpgradeTitle;
        this.vBtnGroup = vBtnGroup;
        this.vDownloadGroup = vDownloadGroup;
        this.view = view;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static FragmentDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogUpgradeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // Inflates with attachToRoot false even when attachToParent is true. With true,
        // LayoutInflater would return the parent rather than the layout root, and bind would then
        // search and cast the wrong view. The parent here only supplies layout params, and
        // attaching is done separately below.
        final View root = inflater.inflate(R.layout.fragment_dialog_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads end here, so the same missing-view check applies to every path.
        return bind(root);
    }

    @NonNull
    public static FragmentDialogUpgradeBinding bind(@NonNull View rootView) {
        // Holds the ID most recently looked up; when the nested checks fall through, that is the
        // ID of the first missing view, which the error message reports.
        int id;
        // The nested ifs sit in this labeled block. The only exit that yields a result is the
        // return in the innermost branch, so every other path leaves the block and reaches the
        // throw below.
        missingId:
        {
            // Each step sets id before its lookup, so a failed lookup leaves id naming the missing
            // view. For example, if btSure is absent, the checks stop with id equal to R.id.btSure
            // and the exception names that resource.
            id = R.id.appCompatImageView2;
            AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView2 != null) {
                id = R.id.btCancel;
                AppCompatTextView btCancel = ViewBindings.findChildViewById(rootView, id);
                if (btCancel != null) {
                    id = R.id.btSure;
                    AppCompatTextView btSure = ViewBindings.findChildViewById(rootView, id);
                    if (btSure != null) {
                        id = R.id.nsvUpgradeDesc;
                        NestedScrollView nsvUpgradeDesc = ViewBindings.findChildViewById(rootView, id);
                        if (nsvUpgradeDesc != null) {
                            id = R.id.pbDownload;
                            ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
                            if (pbDownload != null) {
                                id = R.id.space;
                                Space space = ViewBindings.findChildViewById(rootView, id);
                                if (space != null) {
                                    id = R.id.tvDownloadSpeed;
                                    AppCompatTextView tvDownloadSpeed = ViewBindings.findChildViewById(rootView, id);
                                    if (tvDownloadSpeed != null) {
                                        id = R.id.tvDownloadStatus;
                                        AppCompatTextView tvDownloadStatus = ViewBindings.findChildViewById(rootView, id);
                                        if (tvDownloadStatus != null) {
                                            id = R.id.tvUpgradeDesc;
                                            AppCompatTextView tvUpgradeDesc = ViewBindings.findChildViewById(rootView, id);
                                            if (tvUpgradeDesc != null) {
                                                id = R.id.tvUpgradeTitle;
                                                AppCompatTextView tvUpgradeTitle = ViewBindings.findChildViewById(rootView, id);
                                                if (tvUpgradeTitle != null) {
                                                    id = R.id.vBtnGroup;
                                                    Group vBtnGroup = ViewBindings.findChildViewById(rootView, id);
                                                    if (vBtnGroup != null) {
                                                        id = R.id.vDownloadGroup;
                                                        Group vDownloadGroup = ViewBindings.findChildViewById(rootView, id);
                                                        if (vDownloadGroup != null) {
                                                            id = R.id.view;
                                                            View view = ViewBindings.findChildViewById(rootView, id);
                                                            if (view != null) {
                                                                // Reached only when all thirteen lookups succeeded;
                                                                // the cast throws ClassCastException if the given
                                                                // root is not a ConstraintLayout.
                                                                return new FragmentDialogUpgradeBinding((ConstraintLayout) rootView,
                                                                        appCompatImageView2,
                                                                        btCancel,
                                                                        btSure,
                                                                        nsvUpgradeDesc,
                                                                        pbDownload,
                                                                        space,
                                                                        tvDownloadSpeed,
                                                                        tvDownloadStatus,
                                                                        tvUpgradeDesc,
                                                                        tvUpgradeTitle,
                                                                        vBtnGroup,
                                                                        vDownloadGroup,
                                                                        view
                                                                );
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric ID into its resource name so the message is readable; getResourceName
        // throws Resources.NotFoundException if the ID has no name in the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so a caller never holds a binding with an absent
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
