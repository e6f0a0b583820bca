/*
 * Lets the user pick a birthday on a wheel date picker and saves it to the shared
 * ModifyDataViewModel. initView turns the stored birthdayChoice into a Calendar and uses it as the
 * picker's default. The picker is limited to dates from 2000-01-01 to today. Confirm writes the
 * picked date back as a "y-m-d" string and closes the dialog, while cancel only closes it. Both
 * buttons use a private debounced click helper that plays a sound and reports the click.
 */
package com.jaltetro.business.parentcenter.usercenter.modify

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.activityViewModels
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.business.parentcenter.ParentCenterCommonUtils
import com.jaltetro.business.parentcenter.databinding.DialogFragmentDateChoiceBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import timber.log.Timber
import java.util.Calendar

class DateChoiceDialogFragment : SherlockDialogFragment<DialogFragmentDateChoiceBinding>() {

    companion object {
        fun newInstance(): DateChoiceDialogFragment {
            val args = Bundle()
            val fragment = DateChoiceDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scoped to the host activity, so a birthdayChoice set here can be read by the activity and
     * its other fragments.
     */
    private val modifyViewModel by activityViewModels<ModifyDataViewModel>()

    override fun initView() {
        val dateChoiceCalendar = ParentCenterCommonUtils.dateStrToCalendar(modifyViewModel.birthdayChoice)
        // Calendar.MONTH is zero-based, so March comes back as 2 and becomes 3 here, matching the
        // 1-based months of the range start below.
        val defaultDate = DateEntity.target(
            dateChoiceCalendar.get(Calendar.YEAR),
            dateChoiceCalendar.get(Calendar.MONTH) + 1,
            dateChoiceCalendar.get(Calendar.DAY_OF_MONTH)
        )
        mBinding.vDatePicker.run {
            setDateFormatter(UnitDateFormatter())
            setRange(DateEntity.target(2000, 1, 1), DateEntity.today(), defaultDate)
        }

        mBinding.tvSure.onDelayClick {
            val y = mBinding.vDatePicker.selectedYear
            val m = mBinding.vDatePicker.selectedMonth
            val d = mBinding.vDatePicker.selectedDay
            // Parts are not zero-padded, so 7 March 2015 is stored as "2015-3-7".
            modifyViewModel.birthdayChoice = "$y-$m-$d"
            Timber.i("选择了日期：${modifyViewModel.birthdayChoice}")
            dismiss()
        }

        mBinding.tvCancel.onDelayClick {
            dismiss()
        }
    }
}

/** Click listener with debounce, click sound and click tracking. */
private inline fun View.onDelayClick(
    debounceTime: Long = 500L,
    isSound: Boolean = true,
    crossinline action: () -> Unit
) {
    // Each listener keeps its own lastClickTime, so debouncing is per view.
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            // A zero debounce skips the time check, so every click runs the action.
            if (debounceTime == 0L) {
                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click)
                }
                action()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            // Example: a click at 1000 ms runs the action, and one at 1300 ms is dropped (300 <
            // 500). Dropped clicks are still tracked but get no sound and no action.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            action()
            // The window is measured from after the action returns, so a slow action extends it.
            lastClickTime = SystemClock.elapsedRealtime()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    })
}
