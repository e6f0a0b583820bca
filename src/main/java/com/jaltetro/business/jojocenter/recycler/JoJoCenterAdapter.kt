/*
 * Feeds a RecyclerView a mixed list of items, where each item's `type` picks both the inflated
 * layout and the holder class that shows it. `getItemViewType` passes that type to
 * `createViewBindingHolder`, and `onBindViewHolder` hands the item at that position to the
 * holder's `onBindData`. The only state is `mData`, which `putData` replaces or extends, then
 * sends matching range notifications so the list redraws only the rows that changed.
 */
package com.jaltetro.business.jojocenter.recycler

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jaltetro.business.jojocenter.databinding.ItemJojoCenterAppLinkBinding
import com.jaltetro.business.jojocenter.databinding.ItemJojoCenterAppLinkTempBinding
import com.jaltetro.business.jojocenter.databinding.ItemJojoCenterBannerBinding
import com.jaltetro.business.jojocenter.databinding.ItemJojoCenterCard2Binding
import com.jaltetro.business.jojocenter.databinding.ItemJojoCenterCard3Binding
import com.jaltetro.business.jojocenter.databinding.ItemJojoCenterCard4Binding
import com.jaltetro.business.jojocenter.databinding.ItemJojoCenterEntranceBinding
import com.jaltetro.business.jojocenter.vo.IJoJoCenterVo

class JoJoCenterAdapter(private val inflater: LayoutInflater) :
    RecyclerView.Adapter<JoJoCenterViewHolder>() {
    /**
     * Backing list for every count, type and bind lookup, so change it only through `putData`;
     * otherwise the notifications and the contents drift apart.
     */
    private val mData = mutableListOf<IJoJoCenterVo>()

    override fun getItemViewType(position: Int): Int {
        // This value reaches `onCreateViewHolder` as `viewType`: 1 to 6 pick specific holders, and
        // any other value falls through to the banner holder.
        return mData[position].type
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): JoJoCenterViewHolder {
        return createViewBindingHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: JoJoCenterViewHolder, position: Int) {
        // RecyclerView reuses a holder only for rows of the same view type, so each holder
        // receives items whose `type` matches the class built for it.
        holder.onBindData(mData[position])
    }

    private fun createViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): JoJoCenterViewHolder {
        // Each branch inflates without attaching to `parent`, because RecyclerView attaches the
        // row view itself.
        val holder = when (viewType) {
            1 -> {
                val binding =
                    ItemJojoCenterEntranceBinding.inflate(inflater, parent, false)
                EntranceViewHolder(binding)
            }

            2 -> {
                val binding =
                    ItemJojoCenterCard2Binding.inflate(inflater, parent, false)
                Card2ViewHolder(binding)
            }

            3 -> {
                val binding =
                    ItemJojoCenterCard3Binding.inflate(inflater, parent, false)
                Card3ViewHolder(binding)
            }

            4 -> {
                val binding =
                    ItemJojoCenterCard4Binding.inflate(inflater, parent, false)
                Card4ViewHolder(binding)
            }

            5 -> {
                val binding =
                    ItemJojoCenterAppLinkTempBinding.inflate(inflater, parent, false)
                AppLinkTempViewHolder(binding)
            }

            6 -> {
                val binding =
                    ItemJojoCenterAppLinkBinding.inflate(inflater, parent, false)
                AppLinkViewHolder(binding)
            }

            else -> {
                // Every type outside 1 to 6, including 0 or negatives, ends up here.
                val binding =
                    ItemJojoCenterBannerBinding.inflate(inflater, parent, false)
                BannerViewHolder(binding)
            }
        }
        return holder
    }

    /**
     * When `isClean` is true (the default), the list is replaced; when false, items are appended.
     * For example, 3 rows plus 2 new ones with `isClean` true removes range 0..3 and inserts 2 at
     * 0; with `isClean` false it inserts 2 at 3.
     */
    fun putData(data: List<IJoJoCenterVo>, isClean: Boolean = true) {
        if (isClean) {
            // The size must be read before `clear`, since it is zero afterwards.
            val size = mData.size
            mData.clear()
            notifyItemRangeRemoved(0, size)
        }
        // Taken after the optional clear, so it is 0 on a replace and the old count on an append.
        val start = mData.size
        mData.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }
}
