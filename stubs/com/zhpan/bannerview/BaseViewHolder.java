/*
 * Stand-in for BannerViewPager (com.zhpan.bannerview), which no registry here serves: the view holder base of banner pages.
 */
package com.zhpan.bannerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
