/*
 * Binds the views of the widget_layout_expand_view layout to typed fields. Both inflate overloads
 * route through bind, which requires five child views and builds the binding only when all of them
 * are found. If one is missing, bind throws a NullPointerException naming the first absent ID. The
 * binding keeps no state beyond these final references and the ConstraintLayout root.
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

public final class WidgetLayoutExpandViewBinding implements ViewBinding {
    public final View clickView;
    public final AppCompatImageView ivArrow;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvAnswer;
    public final AppCompatTextView tvQuestion;
    public final View vLine;

    private WidgetLayoutExpandViewBinding(ConstraintLayout rootView, View clickView, AppCompatImageView ivArrow, AppCompatTextView tvAnswer, AppCompatTextView tvQuestion, View vLine) {
        this.rootView = rootView;
        this.clickView = clickView;
        this.ivArrow = ivArrow;
        this.tvAnswer = tvAnswer;
        this.tvQuestion = tvQuestion;
        this.vLine = vLine;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent with attachToParent false, so no parent layout params are applied.
     */
    public static WidgetLayoutExpandViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WidgetLayoutExpandViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the explicit addView so that bind gets the inflated root and not
        // the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.widget_layout_expand_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks clickView, ivArrow, tvAnswer, tvQuestion and vLine in that order. Each success moves
     * id forward, so a failure leaves id on the missing view; for example, an absent tvAnswer
     * gives a message ending in its name. The root is cast to ConstraintLayout.
     */
    public static WidgetLayoutExpandViewBinding bind(View rootView) {
        int id = R.id.clickView;
        View clickView = ViewBindings.findChildViewById(rootView, id);
        if (clickView != null) {
            id = R.id.ivArrow;
            AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivArrow != null) {
                id = R.id.tvAnswer;
                AppCompatTextView tvAnswer = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (tvAnswer != null) {
                    id = R.id.tvQuestion;
                    AppCompatTextView tvQuestion = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvQuestion != null) {
                        id = R.id.vLine;
                        View vLine = ViewBindings.findChildViewById(rootView, id);
                        if (vLine != null) {
                            return new WidgetLayoutExpandViewBinding((ConstraintLayout) rootView, clickView, ivArrow, tvAnswer, tvQuestion, vLine);
                        }
                    }
                }
            }
        }
        // The message names the first missing ID rather than every missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException npe = new NullPointerException("Missing required view with ID: ".concat(missingId));
        throw npe;
    }
}
