/*
 * Shows a loading dialog that the user cannot dismiss, with a tip text placed in a layout that the
 * account UI config's loading provider supplies. showLoadingDialog packs the tip into the
 * arguments and shows the dialog under a fixed tag. onCreate must pick the provider before
 * onCreateView inflates its layout id and onViewCreated finds its title view, because both read
 * the lateinit field. The remaining lifecycle overrides only forward each event to the analytics
 * FragmentTrackHelper after calling super.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common.LoadingProvider

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper

class CommonLoadingDialog : DialogFragment() {

    companion object {

        private const val TAG = "CommonLoadingDialog"

        /**
         * Returns the shown dialog so the caller can dismiss it later; the tip goes under the
         * "tip" key that onViewCreated reads back.
         */
        fun showLoadingDialog(manager: FragmentManager, tip: CharSequence = "加载中"): CommonLoadingDialog {
            val targetDialog = CommonLoadingDialog()
            val args = Bundle()
            args.putCharSequence("tip", tip)
            targetDialog.arguments = args
            targetDialog.show(manager, "Account:Dialog:Loading")
            return targetDialog
        }

    }

    private lateinit var tip: CharSequence
    private lateinit var tvTip: TextView
    private lateinit var uiProvider: LoadingProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Theme_AccountSDK_Dialog_Translucent)
        // Set here, ahead of onCreateView and onViewCreated; reading the lateinit field before
        // this would throw.
        uiProvider = AccountManager.me.accountUiConfig.loadingProvider
        // Back presses and outside touches are ignored, so only a dismiss call closes it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(uiProvider.getLayoutId(), container, false)
    }

    /**
     * Any exception from the base dismiss is caught and printed rather than thrown to the caller.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (ex: Exception) {
            handleEx(ex)
        }
    }

    private fun handleEx(ex: Exception) {
        ex.printStackTrace()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to the same default tip if the arguments lack the key.
        tip = requireArguments().getCharSequence("tip", "加载中")
        // The provider's layout must contain a TextView with this id, or the lateinit assignment
        // fails.
        tvTip = view.findViewById(uiProvider.titleTextViewId)
        tvTip.text = tip
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this);
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this);
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
