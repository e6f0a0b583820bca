/*
 * Maps the fragment_pc_help_center layout, whose root is a FrameLayout, onto three typed view
 * fields: a title, a container and a HelpCenterContactLayout. inflate inflates that layout and
 * passes the root to bind. bind checks the three ids in order and either builds an instance or
 * throws, naming the first missing id.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltetro.business.parentcenter.R;
import com.jaltetro.business.parentcenter.helpcenter.widget.HelpCenterContactLayout;

public final class FragmentPcHelpCenterBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final AppCompatTextView tvCommonProblemTitle;
    public final LinearLayoutCompat vCommonProblemContainer;
    public final HelpCenterContactLayout vHelpCenterContact;

    /**
     * Private, so every instance comes from bind, which has already confirmed that all three views
     * are non-null.
     */
    private FragmentPcHelpCenterBinding(FrameLayout rootView, AppCompatTextView tvCommonProblemTitle,
            LinearLayoutCompat vCommonProblemContainer, HelpCenterContactLayout vHelpCenterContact) {
        this.rootView = rootView;
        this.tvCommonProblemTitle = tvCommonProblemTitle;
        this.vCommonProblemContainer = vCommonProblemContainer;
        this.vHelpCenterContact = vHelpCenterContact;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentPcHelpCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null. The root is inflated with attachToRoot
     * set to false and then added by hand, so bind receives the layout's own FrameLayout root.
     */
    public static FragmentPcHelpCenterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_pc_help_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPcHelpCenterBinding bind(View rootView) {
        // Each required view is looked up in turn; the first one missing is reported by its id.
        int id;
        // Same scheme as the larger binding: a failed lookup breaks out with id still set to the
        // view that was missing.
        missingId: {
            id = R.id.tv_common_problem_title;
            AppCompatTextView tvCommonProblemTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCommonProblemTitle == null) {
                break missingId;
            }

            id = R.id.v_common_problem_container;
            LinearLayoutCompat vCommonProblemContainer = ViewBindings.findChildViewById(rootView, id);
            if (vCommonProblemContainer == null) {
                break missingId;
            }

            id = R.id.v_help_center_contact;
            HelpCenterContactLayout vHelpCenterContact = ViewBindings.findChildViewById(rootView, id);
            if (vHelpCenterContact == null) {
                break missingId;
            }

            // The unchecked cast requires the layout root to be a FrameLayout; any other type
            // throws ClassCastException.
            return new FragmentPcHelpCenterBinding((FrameLayout) rootView, tvCommonProblemTitle,
                    vCommonProblemContainer, vHelpCenterContact);
        }
        // Only reached after a break; the resource name of the missing id becomes the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
