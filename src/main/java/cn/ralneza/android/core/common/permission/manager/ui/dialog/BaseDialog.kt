/*
 * Shows a two-button dialog that can't be cancelled and reports the user's choice through a
 * callback: false for the left button, true for the right. Callers go through show, which builds
 * the fragment with the text and callback and adds it to the activity's fragment manager.
 * onCreateView inflates the layout and onViewCreated fills in the four strings and wires the
 * buttons. onStart then sets the window dim. The lifecycle overrides also forward each event to
 * the analytics track helpers.
 */
package cn.ralneza.android.core.common.permission.manager.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import cn.ralneza.android.core.common.permission.manager.R

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BaseDialog(private val callback: (Boolean) -> Unit, private val content: DisplayContent) :
    DialogFragment() {
    /**
     * Used only by the fragment manager when it restores the dialog; the callback can't be
     * restored, so onCreate closes that copy.
     */
    constructor() : this({}, DisplayContent("", "", "", ""))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored copy holds only the empty placeholder text and a no-op callback.
        // dismissAllowingStateLoss removes it without throwing, even if the host's state has
        // already been saved.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    data class DisplayContent(
        val title: String,
        val content: String,
        val leftButton: String,
        val rightButton: String
    )


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        /**
         * With back press and outside touches ignored, the user can only leave through one of the
         * two buttons, so a user-driven close always reaches the callback.
         */
        isCancelable = false
        /**
         * A transparent window background means only the inflated layout's own background is
         * drawn, not the default dialog frame.
         */
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.dialog_title).text = content.title
        view.findViewById<TextView>(R.id.dialog_content).text = content.content

        view.findViewById<TextView>(R.id.dialog_negative).let {
            it.text = content.leftButton
            // Dismissal is requested before the callback runs. Each click delivers false exactly
            // once.
            it.setOnClickListener {
                dismiss()
                callback.invoke(false)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        view.findViewById<TextView>(R.id.dialog_positive).let {
            it.text = content.rightButton
            it.setOnClickListener {
                dismiss()
                callback.invoke(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.attributes = it.attributes.apply {
                // On a scale where 0 is no dimming and 1 is fully dark, 0.4 dims the screen behind
                // partway. This is set in onStart because the dialog window exists by then.
                dimAmount = 0.4f
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    companion object {
        fun show(
            activity: FragmentActivity,
            data: DisplayContent,
            callback: (Boolean) -> Unit
        ): BaseDialog {

            return BaseDialog(callback, data).also {
                // With an empty tag, this instance can't be found by tag later, so the returned
                // reference is the caller's handle for dismissing it.
                it.show(activity.supportFragmentManager, "")
            }
        }
    }
}
