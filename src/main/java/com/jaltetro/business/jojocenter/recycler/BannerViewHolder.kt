/*
 * Binds a banner carousel. On each bind it looks up the BannerViewPager, attaches the holder's one
 * BannerAdapter and sets the indicator's bottom margin. It then ties auto-looping to the hosting
 * activity's lifecycle and stops looping when the view is detached. Finally it builds the pages
 * from vo.banners.
 */
package com.jaltetro.business.jojocenter.recycler

import androidx.appcompat.app.AppCompatActivity
import com.jaltetro.business.jojocenter.R
import com.jaltetro.business.jojocenter.databinding.ItemJojoCenterBannerBinding
import com.jaltetro.business.jojocenter.recycler.banner.BannerAdapter
import com.jaltetro.business.jojocenter.vo.IJoJoCenterVo
import com.jaltetro.business.jojocenter.vo.JoJoCenterBanner
import com.jaltetro.business.jojocenter.vo.JoJoCenterBannerVo
import com.zhpan.bannerview.BannerViewPager

class BannerViewHolder(
    binding: ItemJojoCenterBannerBinding,
) :
    JoJoCenterViewHolder(binding) {

    private val mAdapter = BannerAdapter()
    private lateinit var mViewPager: BannerViewPager<JoJoCenterBanner>


    override fun onBindData(item: IJoJoCenterVo) {
        val vo = item as JoJoCenterBannerVo
        // The lookup runs on every bind, and the !! throws if the layout has no vp_banner.
        mViewPager = itemView.findViewById<BannerViewPager<JoJoCenterBanner>>(R.id.vp_banner)!!
        val marginBottom =
            itemView.resources.getDimensionPixelSize(com.jaltetro.resources.R.dimen.auto_dp_30)
        mViewPager.setAdapter(mAdapter)
        mViewPager.setIndicatorMargin(0, 0, 0, marginBottom)
        // The cast needs the view's context to be an AppCompatActivity and throws
        // ClassCastException otherwise.
        mViewPager.registerLifecycleObserver((mViewPager.context as AppCompatActivity).lifecycle)
        mViewPager.stopLoopWhenDetachedFromWindow(true)
        mViewPager.create(vo.banners)
    }
}
