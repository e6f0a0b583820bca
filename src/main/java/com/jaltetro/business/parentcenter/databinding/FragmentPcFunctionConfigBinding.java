/*
 * Maps the fragment_pc_function_config layout, whose root is a NestedScrollView, onto 42 typed
 * final fields, so callers reach each button, label, switch and container without calling
 * findViewById themselves. The two inflate overloads inflate that layout, optionally add it to a
 * parent, and pass the root to bind. bind looks up every child id in a fixed order. It either
 * builds an instance through the private constructor or throws, naming the first id it could not
 * find. An instance holds only these view references and never reassigns them.
 */
package com.jaltetro.business.parentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.jaltetro.base.component.widget.SherlockButton;
import com.jaltetro.base.component.widget.SherlockIconButton;
import com.jaltetro.base.component.widget.SherlockSwitchView;
import com.jaltetro.business.parentcenter.R;
import com.jaltetro.business.parentcenter.widgets.FunctionConfigView;

/**
 * Implements the ViewBinding contract: getRoot returns the inflated root, and every other view is
 * exposed as a public final field. Instances can only be created through bind, because the
 * constructor is private.
 */
public final class FragmentPcFunctionConfigBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it already typed as
     * NestedScrollView, so callers need no cast.
     */
    private final NestedScrollView rootView;
    /**
     * Each public view field is final and is assigned exactly once in the constructor. bind calls
     * that constructor only after every lookup has returned non-null, so for any instance none of
     * these fields is null.
     */
    public final SherlockButton btClearAccount;
    public final SherlockButton btFcClearCache;
    public final SherlockButton btFcNetworkCheck;
    public final SherlockButton btFcUploadLog;
    public final SherlockButton btPermissionManager;
    public final SherlockButton btSkipWord;
    public final SherlockButton btWithdrawAuthorization;
    public final FlexboxLayout fblPrivacy;
    public final SherlockIconButton ibvBgmHelp;
    public final SherlockIconButton ibvEyeProtectionHelp;
    public final SherlockIconButton ibvSherlockSpeedHelp;
    public final SherlockIconButton ibvSkipWordHelp;
    public final SherlockIconButton ibvVersionHelp;
    public final AppCompatTextView tvBgmSwitcherText;
    public final AppCompatTextView tvBgmTitle;
    public final AppCompatTextView tvCaseNumber;
    public final AppCompatTextView tvEyeProtectionText;
    public final AppCompatTextView tvEyeProtectionTitle;
    public final AppCompatTextView tvLegalPrivacyTitle;
    public final AppCompatTextView tvPrivacyChildrenPrivacy;
    public final AppCompatTextView tvPrivacyPersonalInfo;
    public final AppCompatTextView tvPrivacyPersonalPermission;
    public final AppCompatTextView tvPrivacyThirdSdk;
    public final AppCompatTextView tvPrivacyUserPrivacy;
    public final AppCompatTextView tvPrivacyUserPrivacySummary;
    public final AppCompatTextView tvPrivacyUserServer;
    public final AppCompatTextView tvSherlockSpeedText;
    public final AppCompatTextView tvSherlockSpeedTitle;
    public final AppCompatTextView tvSkipWordTitle;
    public final AppCompatTextView tvSystemConfigTitle;
    public final AppCompatTextView tvVersionText;
    public final AppCompatTextView tvVersionTitle;
    /**
     * The container fields are typed as plain View, so callers get only the View API on them, such
     * as visibility or click listeners. Anything more specific needs a cast.
     */
    public final View vBgmContainer;
    public final SherlockSwitchView vBgmSwitcher;
    /**
     * Both config rows use the project's FunctionConfigView. If the layout puts a different view
     * type under either id, the typed assignment in bind fails with ClassCastException rather than
     * returning null.
     */
    public final FunctionConfigView vConfigEyeProtection;
    public final FunctionConfigView vConfigSherlockSpeed;
    public final View vEyeProtectionContainer;
    public final View vLegalPrivacyContainer;
    public final View vSherlockSpeedContainer;
    public final View vSkipWordContainer;
    public final View vSystemConfigContainer;
    public final View vVersionContainer;

    /**
     * Stores the given references without checking them. It relies on bind having rejected null
     * views, so a new caller of this constructor must keep that guarantee.
     */
    private FragmentPcFunctionConfigBinding(NestedScrollView rootView, SherlockButton btClearAccount,
            SherlockButton btFcClearCache, SherlockButton btFcNetworkCheck, SherlockButton btFcUploadLog,
            SherlockButton btPermissionManager, SherlockButton btSkipWord,
            SherlockButton btWithdrawAuthorization, FlexboxLayout fblPrivacy,
            SherlockIconButton ibvBgmHelp, SherlockIconButton ibvEyeProtectionHelp,
            SherlockIconButton ibvSherlockSpeedHelp, SherlockIconButton ibvSkipWordHelp,
            SherlockIconButton ibvVersionHelp, AppCompatTextView tvBgmSwitcherText,
            AppCompatTextView tvBgmTitle, AppCompatTextView tvCaseNumber,
            AppCompatTextView tvEyeProtectionText, AppCompatTextView tvEyeProtectionTitle,
            AppCompatTextView tvLegalPrivacyTitle, AppCompatTextView tvPrivacyChildrenPrivacy,
            AppCompatTextView tvPrivacyPersonalInfo, AppCompatTextView tvPrivacyPersonalPermission,
            AppCompatTextView tvPrivacyThirdSdk, AppCompatTextView tvPrivacyUserPrivacy,
            AppCompatTextView tvPrivacyUserPrivacySummary, AppCompatTextView tvPrivacyUserServer,
            AppCompatTextView tvSherlockSpeedText, AppCompatTextView tvSherlockSpeedTitle,
            AppCompatTextView tvSkipWordTitle, AppCompatTextView tvSystemConfigTitle,
            AppCompatTextView tvVersionText, AppCompatTextView tvVersionTitle, View vBgmContainer,
            SherlockSwitchView vBgmSwitcher, FunctionConfigView vConfigEyeProtection,
            FunctionConfigView vConfigSherlockSpeed, View vEyeProtectionContainer,
            View vLegalPrivacyContainer, View vSherlockSpeedContainer, View vSkipWordContainer,
            View vSystemConfigContainer, View vVersionContainer) {
        this.rootView = rootView;
        this.btClearAccount = btClearAccount;
        this.btFcClearCache = btFcClearCache;
        this.btFcNetworkCheck = btFcNetworkCheck;
        this.btFcUploadLog = btFcUploadLog;
        this.btPermissionManager = btPermissionManager;
        this.btSkipWord = btSkipWord;
        this.btWithdrawAuthorization = btWithdrawAuthorization;
        this.fblPrivacy = fblPrivacy;
        this.ibvBgmHelp = ibvBgmHelp;
        this.ibvEyeProtectionHelp = ibvEyeProtectionHelp;
        this.ibvSherlockSpeedHelp = ibvSherlockSpeedHelp;
        this.ibvSkipWordHelp = ibvSkipWordHelp;
        this.ibvVersionHelp = ibvVersionHelp;
        this.tvBgmSwitcherText = tvBgmSwitcherText;
        this.tvBgmTitle = tvBgmTitle;
        this.tvCaseNumber = tvCaseNumber;
        this.tvEyeProtectionText = tvEyeProtectionText;
        this.tvEyeProtectionTitle = tvEyeProtectionTitle;
        this.tvLegalPrivacyTitle = tvLegalPrivacyTitle;
        this.tvPrivacyChildrenPrivacy = tvPrivacyChildrenPrivacy;
        this.tvPrivacyPersonalInfo = tvPrivacyPersonalInfo;
        this.tvPrivacyPersonalPermission = tvPrivacyPersonalPermission;
        this.tvPrivacyThirdSdk = tvPrivacyThirdSdk;
        this.tvPrivacyUserPrivacy = tvPrivacyUserPrivacy;
        this.tvPrivacyUserPrivacySummary = tvPrivacyUserPrivacySummary;
        this.tvPrivacyUserServer = tvPrivacyUserServer;
        this.tvSherlockSpeedText = tvSherlockSpeedText;
        this.tvSherlockSpeedTitle = tvSherlockSpeedTitle;
        this.tvSkipWordTitle = tvSkipWordTitle;
        this.tvSystemConfigTitle = tvSystemConfigTitle;
        this.tvVersionText = tvVersionText;
        this.tvVersionTitle = tvVersionTitle;
        this.vBgmContainer = vBgmContainer;
        this.vBgmSwitcher = vBgmSwitcher;
        this.vConfigEyeProtection = vConfigEyeProtection;
        this.vConfigSherlockSpeed = vConfigSherlockSpeed;
        this.vEyeProtectionContainer = vEyeProtectionContainer;
        this.vLegalPrivacyContainer = vLegalPrivacyContainer;
        this.vSherlockSpeedContainer = vSherlockSpeedContainer;
        this.vSkipWordContainer = vSkipWordContainer;
        this.vSystemConfigContainer = vSystemConfigContainer;
        this.vVersionContainer = vVersionContainer;
    }

    /**
     * Returns the same NestedScrollView object passed to the constructor on every call. It is the
     * view a fragment would return as its content.
     */
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent and no attaching. The root view is inflated without a
     * parent, so the caller must add it to a hierarchy, for example by returning it from a
     * fragment.
     */
    public static FragmentPcFunctionConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because parent.addView is called on it
     * directly. If attachToParent is false, parent may be null.
     */
    public static FragmentPcFunctionConfigBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always passes false for attachToRoot. When a parent is supplied, the inflater can still
        // use it to build layout params for the root, and the returned view is the layout's own
        // root rather than the parent, which bind requires.
        View root = inflater.inflate(R.layout.fragment_pc_function_config, parent, false);
        // Attaching is done here by hand, after inflation, so the view passed to bind is the root
        // of this layout rather than the parent that attachToRoot would return.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child view surfaces here as the exception thrown by bind, after the root may
        // already have been added to parent.
        return bind(root);
    }

    /**
     * Binds an already inflated view tree, for example one created by a fragment or another
     * inflater. rootView must be a NestedScrollView containing all 42 ids; otherwise this throws,
     * either NullPointerException for a missing id or ClassCastException for a wrong type.
     */
    public static FragmentPcFunctionConfigBinding bind(View rootView) {
        // Each required view is looked up in turn; the first one missing is reported by its id.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path after it. The
        // only normal exit from the block is the return at its end, so reaching the code after the
        // block means a view was missing.
        missingId: {
            // id is set before each lookup so that it still names the failing view when the block
            // is left. For example, if bt_skip_word is absent, id holds R.id.bt_skip_word, and the
            // remaining 36 lookups are skipped.
            id = R.id.bt_clear_account;
            // findChildViewById searches the views beneath rootView and returns null when nothing
            // matches. The typed local inserts a cast, so a view of the wrong class fails here
            // with ClassCastException instead of reaching the null check.
            SherlockButton btClearAccount = ViewBindings.findChildViewById(rootView, id);
            if (btClearAccount == null) {
                break missingId;
            }

            id = R.id.bt_fc_clear_cache;
            SherlockButton btFcClearCache = ViewBindings.findChildViewById(rootView, id);
            if (btFcClearCache == null) {
                break missingId;
            }

            id = R.id.bt_fc_network_check;
            SherlockButton btFcNetworkCheck = ViewBindings.findChildViewById(rootView, id);
            if (btFcNetworkCheck == null) {
                break missingId;
            }

            id = R.id.bt_fc_upload_log;
            SherlockButton btFcUploadLog = ViewBindings.findChildViewById(rootView, id);
            if (btFcUploadLog == null) {
                break missingId;
            }

            id = R.id.bt_permission_manager;
            SherlockButton btPermissionManager = ViewBindings.findChildViewById(rootView, id);
            if (btPermissionManager == null) {
                break missingId;
            }

            id = R.id.bt_skip_word;
            SherlockButton btSkipWord = ViewBindings.findChildViewById(rootView, id);
            if (btSkipWord == null) {
                break missingId;
            }

            id = R.id.bt_withdraw_authorization;
            SherlockButton btWithdrawAuthorization = ViewBindings.findChildViewById(rootView, id);
            if (btWithdrawAuthorization == null) {
                break missingId;
            }

            id = R.id.fbl_privacy;
            FlexboxLayout fblPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (fblPrivacy == null) {
                break missingId;
            }

            id = R.id.ibv_bgm_help;
            SherlockIconButton ibvBgmHelp = ViewBindings.findChildViewById(rootView, id);
            if (ibvBgmHelp == null) {
                break missingId;
            }

            id = R.id.ibv_eye_protection_help;
            SherlockIconButton ibvEyeProtectionHelp = ViewBindings.findChildViewById(rootView, id);
            if (ibvEyeProtectionHelp == null) {
                break missingId;
            }

            id = R.id.ibv_sherlock_speed_help;
            SherlockIconButton ibvSherlockSpeedHelp = ViewBindings.findChildViewById(rootView, id);
            if (ibvSherlockSpeedHelp == null) {
                break missingId;
            }

            id = R.id.ibv_skip_word_help;
            SherlockIconButton ibvSkipWordHelp = ViewBindings.findChildViewById(rootView, id);
            if (ibvSkipWordHelp == null) {
                break missingId;
            }

            id = R.id.ibv_version_help;
            SherlockIconButton ibvVersionHelp = ViewBindings.findChildViewById(rootView, id);
            if (ibvVersionHelp == null) {
                break missingId;
            }

            id = R.id.tv_bgm_switcher_text;
            AppCompatTextView tvBgmSwitcherText = ViewBindings.findChildViewById(rootView, id);
            if (tvBgmSwitcherText == null) {
                break missingId;
            }

            id = R.id.tv_bgm_title;
            AppCompatTextView tvBgmTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBgmTitle == null) {
                break missingId;
            }

            // This id is spelled in camel case, unlike its neighbours, so a change to the layout's
            // id must keep exactly this spelling or the lookup returns null.
            id = R.id.tvCaseNumber;
            AppCompatTextView tvCaseNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvCaseNumber == null) {
                break missingId;
            }

            id = R.id.tv_eye_protection_text;
            AppCompatTextView tvEyeProtectionText = ViewBindings.findChildViewById(rootView, id);
            if (tvEyeProtectionText == null) {
                break missingId;
            }

            id = R.id.tv_eye_protection_title;
            AppCompatTextView tvEyeProtectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEyeProtectionTitle == null) {
                break missingId;
            }

            id = R.id.tv_legal_privacy_title;
            AppCompatTextView tvLegalPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLegalPrivacyTitle == null) {
                break missingId;
            }

            id = R.id.tv_privacy_children_privacy;
            AppCompatTextView tvPrivacyChildrenPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyChildrenPrivacy == null) {
                break missingId;
            }

            id = R.id.tv_privacy_personal_info;
            AppCompatTextView tvPrivacyPersonalInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPersonalInfo == null) {
                break missingId;
            }

            id = R.id.tv_privacy_personal_permission;
            AppCompatTextView tvPrivacyPersonalPermission = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPersonalPermission == null) {
                break missingId;
            }

            id = R.id.tv_privacy_third_sdk;
            AppCompatTextView tvPrivacyThirdSdk = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyThirdSdk == null) {
                break missingId;
            }

            id = R.id.tv_privacy_user_privacy;
            AppCompatTextView tvPrivacyUserPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyUserPrivacy == null) {
                break missingId;
            }

            id = R.id.tv_privacy_user_privacy_summary;
            AppCompatTextView tvPrivacyUserPrivacySummary = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyUserPrivacySummary == null) {
                break missingId;
            }

            id = R.id.tv_privacy_user_server;
            AppCompatTextView tvPrivacyUserServer = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyUserServer == null) {
                break missingId;
            }

            id = R.id.tv_sherlock_speed_text;
            AppCompatTextView tvSherlockSpeedText = ViewBindings.findChildViewById(rootView, id);
            if (tvSherlockSpeedText == null) {
                break missingId;
            }

            id = R.id.tv_sherlock_speed_title;
            AppCompatTextView tvSherlockSpeedTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSherlockSpeedTitle == null) {
                break missingId;
            }

            id = R.id.tv_skip_word_title;
            AppCompatTextView tvSkipWordTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSkipWordTitle == null) {
                break missingId;
            }

            id = R.id.tv_system_config_title;
            AppCompatTextView tvSystemConfigTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSystemConfigTitle == null) {
                break missingId;
            }

            id = R.id.tv_version_text;
            AppCompatTextView tvVersionText = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionText == null) {
                break missingId;
            }

            id = R.id.tv_version_title;
            AppCompatTextView tvVersionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionTitle == null) {
                break missingId;
            }

            // Looked up as plain View, so any view type under this id passes; only its presence is
            // checked.
            id = R.id.v_bgm_container;
            View vBgmContainer = ViewBindings.findChildViewById(rootView, id);
            if (vBgmContainer == null) {
                break missingId;
            }

            id = R.id.v_bgm_switcher;
            SherlockSwitchView vBgmSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (vBgmSwitcher == null) {
                break missingId;
            }

            id = R.id.v_config_eye_protection;
            FunctionConfigView vConfigEyeProtection = ViewBindings.findChildViewById(rootView, id);
            if (vConfigEyeProtection == null) {
                break missingId;
            }

            id = R.id.v_config_sherlock_speed;
            FunctionConfigView vConfigSherlockSpeed = ViewBindings.findChildViewById(rootView, id);
            if (vConfigSherlockSpeed == null) {
                break missingId;
            }

            id = R.id.v_eye_protection_container;
            View vEyeProtectionContainer = ViewBindings.findChildViewById(rootView, id);
            if (vEyeProtectionContainer == null) {
                break missingId;
            }

            id = R.id.v_legal_privacy_container;
            View vLegalPrivacyContainer = ViewBindings.findChildViewById(rootView, id);
            if (vLegalPrivacyContainer == null) {
                break missingId;
            }

            id = R.id.v_sherlock_speed_container;
            View vSherlockSpeedContainer = ViewBindings.findChildViewById(rootView, id);
            if (vSherlockSpeedContainer == null) {
                break missingId;
            }

            id = R.id.v_skip_word_container;
            View vSkipWordContainer = ViewBindings.findChildViewById(rootView, id);
            if (vSkipWordContainer == null) {
                break missingId;
            }

            id = R.id.v_system_config_container;
            View vSystemConfigContainer = ViewBindings.findChildViewById(rootView, id);
            if (vSystemConfigContainer == null) {
                break missingId;
            }

            // This is the last lookup. Getting past its check means all 42 views were found, and
            // the constructor call below cannot receive a null.
            id = R.id.v_version_container;
            View vVersionContainer = ViewBindings.findChildViewById(rootView, id);
            if (vVersionContainer == null) {
                break missingId;
            }

            // The root is cast without checking, so a root that is not a NestedScrollView fails
            // here with ClassCastException, even after every child lookup has succeeded.
            return new FragmentPcFunctionConfigBinding((NestedScrollView) rootView, btClearAccount,
                    btFcClearCache, btFcNetworkCheck, btFcUploadLog, btPermissionManager, btSkipWord,
                    btWithdrawAuthorization, fblPrivacy, ibvBgmHelp, ibvEyeProtectionHelp,
                    ibvSherlockSpeedHelp, ibvSkipWordHelp, ibvVersionHelp, tvBgmSwitcherText,
                    tvBgmTitle, tvCaseNumber, tvEyeProtectionText, tvEyeProtectionTitle,
                    tvLegalPrivacyTitle, tvPrivacyChildrenPrivacy, tvPrivacyPersonalInfo,
                    tvPrivacyPersonalPermission, tvPrivacyThirdSdk, tvPrivacyUserPrivacy,
                    tvPrivacyUserPrivacySummary, tvPrivacyUserServer, tvSherlockSpeedText,
                    tvSherlockSpeedTitle, tvSkipWordTitle, tvSystemConfigTitle, tvVersionText,
                    tvVersionTitle, vBgmContainer, vBgmSwitcher, vConfigEyeProtection,
                    vConfigSherlockSpeed, vEyeProtectionContainer, vLegalPrivacyContainer,
                    vSherlockSpeedContainer, vSkipWordContainer, vSystemConfigContainer,
                    vVersionContainer);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full name,
        // in package:id/entry form, so the message names the exact view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown instead of returning null, so a layout and binding that
        // disagree fail at bind time rather than at a later field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
