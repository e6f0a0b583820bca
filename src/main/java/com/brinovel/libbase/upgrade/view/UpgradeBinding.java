/*
 * Holds references to the widgets of an upgrade layout, each found by id under one root view when
 * the binding is built. Callers then reach each widget through a public field instead of repeating
 * lookups.
 */
package com.brinovel.libbase.upgrade.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.brinovel.libbase.R;

public class UpgradeBinding {

    public AppCompatImageView appCompatImageView2;

    public AppCompatTextView btCancel;

    public AppCompatTextView btSure;

    public NestedScrollView nsvUpgradeDesc;

    public ProgressBar pbDownload;

    public Space space;
    public AppCompatTextView tvDownloadSpeed;
    public AppCompatTextView tvDownloadStatus;
    public AppCompatTextView tvUpgradeDesc;
    public AppCompatTextView tvUpgradeTitle;
    /**
     * ConstraintLayout Group widgets: a visibility set on one of them applies to every view it
     * references.
     */
    public Group vBtnGroup;
    public Group vDownloadGroup;
    /**
     * The root given to the constructor; every lookup in initView searches only beneath it.
     */
    public View view;

    public UpgradeBinding(View view) {
        this.view = view;
        // Lookups run inside the constructor, so all fields are filled before it returns; an id
        // absent from the inflated layout leaves its field null.
        initView();
    }

    private void initView() {
        appCompatImageView2 = view.findViewById(R.id.appCompatImageView2);
        btCancel = view.findViewById(R.id.btCancel);
        btSure = view.findViewById(R.id.btSure);
        nsvUpgradeDesc = view.findViewById(R.id.nsvUpgradeDesc);
        pbDownload = view.findViewById(R.id.pbDownload);
        space = view.findViewById(R.id.space);
        tvDownloadSpeed = view.findViewById(R.id.tvDownloadSpeed);
        tvDownloadStatus = view.findViewById(R.id.tvDownloadStatus);
        tvUpgradeDesc = view.findViewById(R.id.tvUpgradeDesc);
        tvUpgradeTitle = view.findViewById(R.id.tvUpgradeTitle);
        vBtnGroup = view.findViewById(R.id.vBtnGroup);
        vDownloadGroup = view.findViewById(R.id.vDownloadGroup);
    }
}
