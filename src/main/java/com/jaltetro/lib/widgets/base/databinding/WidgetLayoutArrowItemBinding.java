/*
 * Binds the views of the widget_layout_arrow_item layout to typed fields, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind. bind resolves six required child
 * views and builds the binding only when all of them are present; otherwise it throws, naming the
 * first ID it could not find. The instance holds only final references and keeps the inflated
 * ConstraintLayout as its root.
 */
package com.jaltetro.lib.widgets.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.lib.widgets.base.R;

public final class WidgetLayoutArrowItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivIcon;
    public final AppCompatImageView ivRight;
    public final AppCompatTextView tvEnd;
    public final AppCompatTextView tvTitle;
    public final View vClick;
    public final View vPoint;

    private WidgetLayoutArrowItemBinding(ConstraintLayout rootView, AppCompatImageView ivIcon, AppCompatImageView ivRight, AppCompatTextView tvEnd, AppCompatTextView tvTitle, View vClick, View vPoint) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivRight = ivRight;
        this.tvEnd = tvEnd;
        this.tvTitle = tvTitle;
        this.vClick = vClick;
        this.vPoint = vPoint;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Uses a null parent and no attaching, so the root gets no layout params from a parent.
     */
    public static WidgetLayoutArrowItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WidgetLayoutArrowItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the view afterwards, so bind receives the
        // inflated root itself rather than the parent that an attaching inflate would return. When
        // attachToParent is true, parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.widget_layout_arrow_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up ivIcon, ivRight, tvEnd, tvTitle, vClick and vPoint in that order and stops at the
     * first null. id always holds the last ID tried, so if tvEnd is absent the exception names
     * tvEnd. rootView must be a ConstraintLayout or the cast throws.
     */
    public static WidgetLayoutArrowItemBinding bind(View rootView) {
        int id = R.id.ivIcon;
        AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivIcon != null) {
            id = R.id.ivRight;
            AppCompatImageView ivRight = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRight != null) {
                id = R.id.tvEnd;
                AppCompatTextView tvEnd = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (tvEnd != null) {
                    id = R.id.tvTitle;
                    AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        id = R.id.vClick;
                        View vClick = ViewBindings.findChildViewById(rootView, id);
                        if (vClick != null) {
                            id = R.id.vPoint;
                            View vPoint = ViewBindings.findChildViewById(rootView, id);
                            if (vPoint != null) {
                                return new WidgetLayoutArrowItemBinding((ConstraintLayout) rootView, ivIcon, ivRight, tvEnd, tvTitle, vClick, vPoint);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
        // readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException npe = new NullPointerException("Missing required view with ID: ".concat(missingId));
        throw npe;
    }
}
