/*
 * Draws national code rows in a RecyclerView and reports taps through onItemClickListener.
 * setNewData copies a list into dataSource. onBindViewHolder passes each row's info to
 * ViewHolder.setData, which fills in the name and "+code", shows the top divider only on the first
 * row, and draws the row whose code equals selNationalCode in bold with a marker suffix. The row
 * layout and view ids come from the item provider in AccountManager's UI config.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.area.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area.NationalCodeItemProvider

class NationalCodeAdapter(
    context: Context,
    var selNationalCode: String = "86"
) : RecyclerView.Adapter<NationalCodeAdapter.ViewHolder>() {

    private val uiProvider: NationalCodeItemProvider = AccountManager.me.accountUiConfig.nationalCodeItemProvider

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * The adapter holds its own copy, so later changes to the caller's list do not reach the rows
     * until setNewData is called again.
     */
    private val dataSource = ArrayList<NationalCodeInfo>()
    var onItemClickListener: ((NationalCodeInfo) -> Unit)? = null

    fun setNewData(nationalCodeInfoList: List<NationalCodeInfo>) {
        dataSource.clear()
        dataSource.addAll(nationalCodeInfoList)
        // Redraws every row without diffing.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(
            uiProvider.layoutId,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(dataSource[position])
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder and reused each time the holder is rebound.
         */
        private val tvArea = itemView.findViewById<TextView>(uiProvider.getNationalAreaTextViewId())
        private val tvAreaCode = itemView.findViewById<TextView>(uiProvider.getNationalAreaCodeTextViewId())
        private val topLine = itemView.findViewById<View>(uiProvider.getNationalAreaCodeTopLineId())

        fun setData(nationalCodeInfo: NationalCodeInfo) {

            tvArea.text = nationalCodeInfo.nationalName
            // For example, code "86" is shown as "+86".
            tvAreaCode.text = "+${nationalCodeInfo.nationalCode}"
            // Only the first item shows the top divider.
            topLine.visibility = if (adapterPosition == 0) View.VISIBLE else View.GONE

            // Typefaces and the name text are set in both branches, because recycled holders would
            // otherwise keep the bold style from an earlier row.
            if (selNationalCode == nationalCodeInfo.nationalCode) {
                tvAreaCode.typeface = Typeface.DEFAULT_BOLD
                tvAreaCode.setTextColor(tvArea.currentTextColor)
                tvArea.typeface = Typeface.DEFAULT_BOLD
                // The selected row's name gets a fixed suffix on top of the bold style.
                tvArea.text = "${nationalCodeInfo.nationalName}（当前选中）"
            } else {
                tvAreaCode.typeface = Typeface.DEFAULT
                tvArea.typeface = Typeface.DEFAULT
                tvArea.text = nationalCodeInfo.nationalName
            }

            // The listener is set again on every bind, so a recycled holder reports the item it
            // now shows and not an earlier one.
            this.itemView.setOnSingleClickListener {
                onItemClickListener?.invoke(nationalCodeInfo)
            }
        }
    }

}
