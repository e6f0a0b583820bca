/*
 * Displays BenefitsVo items in a RecyclerView, inflating one ItemBenefitsBinding row per item and
 * handing the binding work to BenefitsViewHolder. Items are only ever appended through putData,
 * which notifies just the inserted range. When an item is first bound, its adUiVo is flagged as
 * exposed and a screen-view statistic event carrying the ad id is sent.
 */
package com.brinovel.JoJoSherlock.feature.benefits.recycler

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jaltetro.biz.statisitic.StatisticHelper
import com.brinovel.JoJoSherlock.databinding.ItemBenefitsBinding
import com.brinovel.JoJoSherlock.feature.benefits.data.BenefitsVo

import org.json.JSONObject

class BenefitsAdapter : RecyclerView.Adapter<BenefitsViewHolder>() {

    private val mData: MutableList<BenefitsVo> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitsViewHolder {
        return BenefitsViewHolder(
            ItemBenefitsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BenefitsViewHolder, position: Int) {
        val itemBean = mData[position]
        holder.onBindData(itemBean)
        // Report the exposure only once per item
        if (!itemBean.adUiVo.isExposure) {
            // The flag lives on the item object, not the view, so recycled rows scrolling back in
            // do not report again.
            itemBean.adUiVo.isExposure = true
            StatisticHelper.trackEvent(
                "\$AppViewScreen",
                JSONObject().apply {
                    put("\$screen_name", "福利中心页面")
                    put("custom_state", itemBean.adUiVo.adId)
                }
            )
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun putData(data: List<BenefitsVo>) {
        mData.addAll(data)
        // The inserted range starts after the old items, for example 3 held plus 2 added gives
        // size 5, start 3, count 2.
        notifyItemRangeInserted(mData.size - data.size, data.size)
    }

}
