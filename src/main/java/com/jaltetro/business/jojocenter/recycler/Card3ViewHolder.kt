/*
 * Binds a row of up to three cards taken from JoJoCenterThreeVo.cards. Only the first card feeds
 * the shared header icon and title. Each present card fills its slot in order, gets a click
 * binding tagged "SKU", and is reported through the base class the first time it is bound.
 */
package com.jaltetro.business.jojocenter.recycler

import com.jaltetro.base.imageloader.ImageLoader
import com.jaltetro.business.jojocenter.databinding.ItemJojoCenterCard3Binding
import com.jaltetro.business.jojocenter.vo.IJoJoCenterVo
import com.jaltetro.business.jojocenter.vo.JoJoCenterCard
import com.jaltetro.business.jojocenter.vo.JoJoCenterThreeVo
import com.jaltetro.support.advertisement.optJsonObject
import com.jaltetro.support.advertisement.optString

/**
 * 卡片
 * */
class Card3ViewHolder(private val binding: ItemJojoCenterCard3Binding) :
    JoJoCenterViewHolder(binding) {
    override fun onBindData(item: IJoJoCenterVo) {
        with(binding) {
            item as JoJoCenterThreeVo
            // The header comes only from index 0, so an empty list leaves the title, icon and
            // first slot as they were.
            item.cards.takeIf { it.isNotEmpty() }?.get(0)?.let {
                // 标题icon
                val imgUrl = it.ad.adData?.optJsonObject("sku_group_icon")?.optString("url") ?: ""
                ImageLoader.loadRoundImage(itemView.context, ivTitleIcon, imgUrl)
                // 标题
                tvTitle.text =
                    it.ad.adData?.optString("sku_group_title") ?: ""

                vCardFirst.setCardData(it)
                vCardFirst.bindClick(it.ad.adAction, "SKU", it.ad.adId)
                // 记录曝光，并上报
                reportCardAppViewScreen(it)
            }

            // Each slot checks the size first; with two cards, for example, only vCardFirst and
            // vCardSecond are bound and vCardThird is not touched.
            item.cards.takeIf { it.size > 1 }?.get(1)?.let {
                vCardSecond.setCardData(it)
                vCardSecond.bindClick(it.ad.adAction, "SKU", it.ad.adId)
                // 记录曝光，并上报
                reportCardAppViewScreen(it)
            }

            item.cards.takeIf { it.size > 2 }?.get(2)?.let {
                vCardThird.setCardData(it)
                vCardThird.bindClick(it.ad.adAction, "SKU", it.ad.adId)
                // 记录曝光，并上报
                reportCardAppViewScreen(it)
            }
        }
    }


    /**
     *  记录曝光，并上报
     * */
    private fun reportCardAppViewScreen(data: JoJoCenterCard) {
        // isExposure is set before the report call, so later binds of the same card object skip
        // the report.
        if (!data.isExposure) {
            data.isExposure = true
            reportAppViewScreen(data.ad.adId)
        }
    }
}
