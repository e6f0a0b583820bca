/*
 * A single-choice group of six DistCheckView tiles titled from DistinguishConst.gradeList under
 * the keys "0" to "5". checkedIndex records the one selected tile, and a click moves the checked
 * state to the clicked tile. The listener then receives the key and its title.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.distinguish

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.base.common.DistinguishConst
import com.brinovel.JoJoSherlock.databinding.DistinguishCheckGroupBinding

class DistCheckGroupView(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {

    private val binding = DistinguishCheckGroupBinding.inflate(LayoutInflater.from(context), this, true)
    private val tViewList = listOf(
        binding.t1, binding.t2, binding.t3, binding.t4, binding.t5, binding.t6
    )

    /**
     * A value of -1 means no tile is selected yet.
     */
    private var checkedIndex = -1

    private var onCheckListener: ((Pair<String, String>) -> Unit)? = null

    init {
        for ((index, view) in tViewList.withIndex()) {
            // A key missing from gradeList shows the title "error".
            view.setTitle(DistinguishConst.gradeList[index.toString()] ?: "error")
            view.setChecked(false)
            view.setOnClickListener {
                // Clicking the tile that is already checked does nothing, so a selection can be
                // moved but never cleared.
                if (checkedIndex != index) {
                    if (checkedIndex != -1) tViewList[checkedIndex].setChecked(false)
                    checkedIndex = index
                    view.setChecked(true)
                    // Unlike the title fallback, this lookup uses !!, so a missing key throws
                    // here.
                    onCheckListener?.invoke(
                        Pair(
                            index.toString(),
                            DistinguishConst.gradeList[index.toString()]!!
                        )
                    )
                }
            }
        }
    }

    /**
     * Only one listener is kept; a new call replaces it, and the current selection is not replayed
     * to it.
     */
    fun setOnCheckListener(listener: (Pair<String, String>) -> Unit) {
        onCheckListener = listener
    }
}
