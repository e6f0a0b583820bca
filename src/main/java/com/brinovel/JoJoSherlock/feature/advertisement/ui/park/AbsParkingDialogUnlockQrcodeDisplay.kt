/*
 * Holds the binding, lifecycle owner, view model and host dialog for a QR code unlock panel, and
 * gives subclasses shared helpers for its status text. onAttach must run before any helper,
 * because the fields are lateinit and reading them earlier throws. Loading and error states reuse
 * one status TextView and differ only in its text, while hiding sets it to GONE. onDetach is an
 * empty hook that subclasses may override.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.ui.park

import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner

import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.databinding.DialogFragmentMiniProgramQrCodeParkUnlockBinding
import com.brinovel.JoJoSherlock.feature.advertisement.AdvertisementViewModel

abstract class AbsParkingDialogUnlockQrcodeDisplay {

    protected lateinit var mBinding: DialogFragmentMiniProgramQrCodeParkUnlockBinding
    protected lateinit var mLifecycleOwner: LifecycleOwner
    protected lateinit var mAdvertisementViewModel: AdvertisementViewModel
    protected lateinit var mAttachDialog: DialogFragment

    /**
     * Overrides should call super first so the fields are set before the subclass reads them.
     */
    open fun onAttach(
        attachDialog: DialogFragment,
        lifecycleOwner: LifecycleOwner,
        binding: DialogFragmentMiniProgramQrCodeParkUnlockBinding,
        advertisementViewModel: AdvertisementViewModel
    ) {
        mBinding = binding
        mLifecycleOwner = lifecycleOwner
        mAttachDialog = attachDialog
        mAdvertisementViewModel = advertisementViewModel
    }

    protected fun showLoading() {
        mBinding.tvQrCodeStatus.visibility = View.VISIBLE
        mBinding.tvQrCodeStatus.text = mBinding.root.context.getString(R.string.ad_mini_program_qr_loading)
    }

    protected fun hideLoading() {
        mBinding.tvQrCodeStatus.visibility = View.GONE
    }

    /**
     * Error leaves the view visible with the failure text, so a subclass can compare the text
     * against that string to tell error from loading.
     */
    protected fun showError() {
        mBinding.tvQrCodeStatus.visibility = View.VISIBLE
        mBinding.tvQrCodeStatus.text = mBinding.root.context.getString(R.string.ad_mini_program_qr_failure)
    }

    open fun onDetach() {}

}
