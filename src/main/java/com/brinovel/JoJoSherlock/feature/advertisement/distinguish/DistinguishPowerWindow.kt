/*
 * Shows a popup listing five text options, each labelled from DistinguishConst.levelList by its
 * index. Tapping an option passes the (index, label) pair to the listener set through
 * setOnPowerClickListener, then closes the popup. The popup's width is fixed, and its height fills
 * the space below targetView, measured once when the popup is built.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.distinguish

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.jaltetro.base.common.DistinguishConst
import com.jaltetro.base.component.popwindow.BasePopupWindow
import com.brinovel.JoJoSherlock.databinding.PopWindowDisPowerBinding

import me.jessyan.autosize.utils.AutoSizeUtils

class DistinguishPowerWindow(context: Context, private val targetView: View) : BasePopupWindow<PopWindowDisPowerBinding>(context) {

    companion object {
        /**
         * The gap in dp kept between targetView and the popup, subtracted in getWindowHeight.
         */
        const val TARGET_OFF_Y = 3f
    }

    /**
     * The item order here sets each option's index, so tv1 gets key "0" and tv5 gets key "4".
     */
    private val viewList: List<TextView> = listOf(
        binding.tv1,
        binding.tv2,
        binding.tv3,
        binding.tv4,
        binding.tv5
    )

    private var onItemClickListener: ((Pair<String, String>) -> Unit)? = null


    override fun createViewBinding(inflater: LayoutInflater): PopWindowDisPowerBinding {
        return PopWindowDisPowerBinding.inflate(inflater)
    }


    init {
        setWidth(AutoSizeUtils.dp2px(context, 344f))
        // The height is read from targetView's position at construction, so a later move of
        // targetView does not resize the popup.
        setHeight(getWindowHeight())
        viewList.forEachIndexed { index, textView ->
            val text = DistinguishConst.levelList[index.toString()]
            textView.text = text
            textView.setOnClickListener {
                onItemClickListener?.invoke(index.toString() to text!!)
                dismiss()
            }
        }

    }

    private fun getWindowHeight(): Int {
        return targetView.let {
            val temp = IntArray(2)
            it.getLocationInWindow(temp)
            // This is the space from targetView's bottom edge to the root view's bottom, less the
            // gap. For example, root 2000 px, top 400, height 100 and a 9 px gap give
            // 2000-400-100-9-0.5 = 1490.5, truncated to 1490.
            temp.getOrNull(1)?.let { top ->
                (it.rootView.height - top - it.height - AutoSizeUtils.dp2px(context, TARGET_OFF_Y) - 0.5f).toInt()
            } ?: AutoSizeUtils.dp2px(context, 102f)
        }
    }

    fun setOnPowerClickListener(listener: (Pair<String, String>) -> Unit) {
        onItemClickListener = listener
    }
}
