/*
 * Lays out and binds a row of up to four shortcut entrances. At construction, the init block sets
 * the spacing between the four slot containers, choosing a larger dimension on a pad. On each
 * bind, each present entrance either plays a PAG animation or loads a static image. It also gets a
 * click binding tagged "快捷icon" and a one-time exposure report. Entrances are matched to slots by
 * list position, and entries past index 3 are ignored.
 */
package com.jaltetro.business.jojocenter.recycler

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.base.imageloader.ImageLoader
import com.jaltetro.business.jojocenter.databinding.ItemJojoCenterEntranceBinding
import com.jaltetro.business.jojocenter.vo.IJoJoCenterVo
import com.jaltetro.business.jojocenter.vo.JoJoCenterEntrance
import com.jaltetro.business.jojocenter.vo.JoJoCenterEntranceVo
import com.jaltetro.resources.autosize.DeviceAutoUtils
import org.libpag.PAGFile

/**
 * 入口
 * */
class EntranceViewHolder(private val binding: ItemJojoCenterEntranceBinding) : JoJoCenterViewHolder(binding) {
    
    init {
        // 计算按钮间距
        val total = if(DeviceAutoUtils.isPad()) {
            itemView.context.resources.getDimension(com.jaltetro.resources.R.dimen.auto_dp_32)
        }else{
            itemView.context.resources.getDimension(com.jaltetro.resources.R.dimen.auto_dp_12)
        }
        // getDimension returns pixels as a float, and toInt truncates it, so 12.75 becomes 12.
        val marginDp = total.toInt()

        // 调整 flEntrance1 的右边距
        with(binding.flEntrance1) {
            // The outer slots get a margin only on their inner side and the middle slots on both
            // sides, so a 12 px margin gives 24 px gaps between slots and no extra margin at the
            // row's ends.
            adjustViewMargin(this, marginDp, adjustStart = false, adjustEnd = true)
        }

        // 调整 flEntrance2 的左右边距
        with(binding.flEntrance2) {
            adjustViewMargin(this, marginDp, adjustStart = true, adjustEnd = true)
        }

        // 调整 flEntrance3 的左右边距
        with(binding.flEntrance3) {
            adjustViewMargin(this, marginDp, adjustStart = true, adjustEnd = true)
        }

        // 调整 flEntrance4 的左边距
        with(binding.flEntrance4) {
            adjustViewMargin(this, marginDp, adjustStart = true, adjustEnd = false)
        }
    }

    /**
     * Changes only ConstraintLayout.LayoutParams; for any other params type the view is left
     * unchanged. It runs in init, before the first layout pass.
     */
    private fun adjustViewMargin(view: View, marginDp: Int, adjustStart: Boolean, adjustEnd: Boolean) {
        val lp = view.layoutParams
        if (lp is ConstraintLayout.LayoutParams) {
            if (adjustStart) lp.marginStart = marginDp
            if (adjustEnd) lp.marginEnd = marginDp
        }
    }

    override fun onBindData(item: IJoJoCenterVo) = with(binding) {
        item as JoJoCenterEntranceVo
        val entranceList = item.entrances
        val entranceCount = entranceList.size
        // The size checks protect the index reads; with two entrances, for example, slots 3 and 4
        // are not touched.
        if (entranceCount > 0) {
            val entrance = item.entrances[0]
            // The two views in a slot are toggled as a pair, so only the PAG view or only the
            // image view is visible.
            if (entrance.isPag) {
                ivEntrance1.visibility = View.GONE
                vEntrance1.visibility = View.VISIBLE
                // The icon string is passed to PAGFile.Load as a file path when isPag is true.
                vEntrance1.composition = PAGFile.Load(entrance.icon)
                // In libpag a repeat count of 0 means the animation loops without end.
                vEntrance1.setRepeatCount(0)
                vEntrance1.play()
            } else {
                vEntrance1.visibility = View.GONE
                ivEntrance1.visibility = View.VISIBLE
                ImageLoader.loadRoundImage(itemView.context, ivEntrance1, entrance.icon)
            }

            // The click is bound to the outer container, so it works for both the animation and
            // the image.
            flEntrance1.bindClick(entrance.ad.adAction, "快捷icon", entrance.ad.adId)
            // 记录曝光，并上报
            reportEntranceAppViewScreen(entrance)
        }

        if (entranceCount > 1) {
            val entrance = item.entrances[1]
            if (entrance.isPag) {
                ivEntrance2.visibility = View.GONE
                vEntrance2.visibility = View.VISIBLE
                vEntrance2.composition = PAGFile.Load(entrance.icon)
                vEntrance2.setRepeatCount(0)
                vEntrance2.play()
            } else {
                vEntrance2.visibility = View.GONE
                ivEntrance2.visibility = View.VISIBLE
                ImageLoader.loadRoundImage(itemView.context, ivEntrance2, entrance.icon)
            }
            flEntrance2.bindClick(entrance.ad.adAction, "快捷icon", entrance.ad.adId)
            // 记录曝光，并上报
            reportEntranceAppViewScreen(entrance)
        }

        if (entranceCount > 2) {
            val entrance = item.entrances[2]
            if (entrance.isPag) {
                ivEntrance3.visibility = View.GONE
                vEntrance3.visibility = View.VISIBLE
                vEntrance3.composition = PAGFile.Load(entrance.icon)
                vEntrance3.setRepeatCount(0)
                vEntrance3.play()
            } else {
                vEntrance3.visibility = View.GONE
                ivEntrance3.visibility = View.VISIBLE
                ImageLoader.loadRoundImage(itemView.context, ivEntrance3, entrance.icon)
            }
            flEntrance3.bindClick(entrance.ad.adAction, "快捷icon", entrance.ad.adId)
            // 记录曝光，并上报
            reportEntranceAppViewScreen(entrance)
        }

        if (entranceCount > 3) {
            val entrance = item.entrances[3]
            if (entrance.isPag) {
                ivEntrance4.visibility = View.GONE
                vEntrance4.visibility = View.VISIBLE
                vEntrance4.composition = PAGFile.Load(entrance.icon)
                vEntrance4.setRepeatCount(0)
                vEntrance4.play()
            } else {
                vEntrance4.visibility = View.GONE
                ivEntrance4.visibility = View.VISIBLE
                ImageLoader.loadRoundImage(itemView.context, ivEntrance4, entrance.icon)
            }

            flEntrance4.bindClick(entrance.ad.adAction, "快捷icon", entrance.ad.adId)
            // 记录曝光，并上报
            reportEntranceAppViewScreen(entrance)
        }
    }

    /**
     *  记录曝光，并上报
     * */
    private fun reportEntranceAppViewScreen(data: JoJoCenterEntrance) {
        // The exposure flag lives on the entrance object, so scrolling back to the row does not
        // report the same entrance again.
        if (!data.isExposure) {
            data.isExposure = true
            reportAppViewScreen(data.ad.adId)
        }
    }
}
