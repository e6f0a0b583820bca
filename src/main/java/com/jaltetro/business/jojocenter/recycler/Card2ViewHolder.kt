/*
 * Binds a row of two cards. The first card supplies the group icon and title and fills vCardFirst,
 * and the second fills vCardSecond. Each bound card gets a click binding tagged "SKU" and an
 * exposure report that is sent at most once.
 */
package com.jaltetro.business.jojocenter.recycler

import com.jaltetro.base.imageloader.ImageLoader
import com.jaltetro.business.jojocenter.databinding.ItemJojoCenterCard2Binding
import com.jaltetro.business.jojocenter.vo.IJoJoCenterVo
import com.jaltetro.business.jojocenter.vo.JoJoCenterCard
import com.jaltetro.business.jojocenter.vo.JoJoCenterTwoVo
import com.jaltetro.support.advertisement.optJsonObject
import com.jaltetro.support.advertisement.optString

/**
 * 卡片
 * */
class Card2ViewHolder(private val binding: ItemJojoCenterCard2Binding) :
    JoJoCenterViewHolder(binding) {
    override fun onBindData(item: IJoJoCenterVo) {
        with(binding) {
            // The cast throws ClassCastException if this holder is given any other item type.
            item as JoJoCenterTwoVo
            // With an empty list nothing is bound, and the header keeps whatever it showed before.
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

            item.cards.takeIf { it.size > 1 }?.get(1)?.let {
                vCardSecond.setCardData(it)
                vCardSecond.bindClick(it.ad.adAction, "SKU", it.ad.adId)
                // 记录曝光，并上报
                reportCardAppViewScreen(it)
            }
        }
    }


    /**
     *  记录曝光，并上报
     * */
    private fun reportCardAppViewScreen(data: JoJoCenterCard) {
        // The flag is stored on the card object, so a card that is rebound while scrolling is
        // reported only once.
        if (!data.isExposure) {
            data.isExposure = true
            reportAppViewScreen(data.ad.adId)
        }
    }
}
