/*
 * Supplies pages to a `BaseBannerAdapter` carousel from the zhpan bannerview library. Each
 * banner's `bannerType` is the page type. Type 1 gets the pag layout and `PagViewHolder`, and
 * every other type gets the image layout and `ImageViewHolder`. `bindData` delegates display to
 * the holder and sends a screen-view event the first time each banner object is bound.
 */
package com.jaltetro.business.jojocenter.recycler.banner

import android.view.View
import android.view.ViewGroup

import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.jojocenter.R
import com.jaltetro.business.jojocenter.databinding.ItemBannerImageBinding
import com.jaltetro.business.jojocenter.databinding.ItemBannerPagBinding
import com.jaltetro.business.jojocenter.vo.JoJoCenterBanner
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

import org.json.JSONObject

class BannerAdapter : BaseBannerAdapter<JoJoCenterBanner>() {
    override fun createViewHolder(
        parent: ViewGroup,
        itemView: View,
        viewType: Int
    ): BaseViewHolder<JoJoCenterBanner> {
        // `itemView` was inflated from `getLayoutId` for the same `viewType`, so this check must
        // agree with that method or `bind` receives the wrong layout.
        return if (viewType == 1) {
            val binding = ItemBannerPagBinding.bind(itemView)
            PagViewHolder(binding)
        } else {
            val binding = ItemBannerImageBinding.bind(itemView)
            ImageViewHolder(binding)
        }
    }

    override fun bindData(
        holder: BaseViewHolder<JoJoCenterBanner>?,
        data: JoJoCenterBanner,
        position: Int,
        pageSize: Int
    ) {
        if (holder is PagViewHolder) {
            holder.bindData(data)
            // The flag lives on the data object, so a looping carousel that rebinds the same
            // banner reports it once. Only objects whose flag is still false report again.
            if (!data.isExposure) {
                // The flag is set even when the ad id is empty and nothing gets sent.
                data.isExposure = true
                reportAppViewScreen(data.ad.adId)
            }
        } else if (holder is ImageViewHolder) {
            holder.bindData(data)
            if (!data.isExposure) {
                data.isExposure = true
                reportAppViewScreen(data.ad.adId)
            }
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        // Must pair with `createViewHolder`: 1 gives the pag layout, and any other type gives the
        // image layout.
        return if (viewType == 1) R.layout.item_banner_pag else R.layout.item_banner_image
    }

    override fun getViewType(position: Int): Int {
        // `mList` is the data list held by the base adapter.
        return mList[position].bannerType
    }

    private fun reportAppViewScreen(adId: String) {
        // An empty ad id sends no event.
        if (adId.isEmpty()) return
        StatisticHelper.trackEvent(
            "\$AppViewScreen",
            JSONObject()
                .put("\$screen_name", "叫叫学院模块首页页面")
                .put("custom_state", adId)
        )
    }
}
