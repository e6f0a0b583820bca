/*
 * Takes an activation code from the user, checks its form locally, sends it through the
 * activity-shared PrivilegeViewModel and shows the outcome. A text watcher strips newlines,
 * enables the exchange button only while the field holds text, and clears any earlier error. The
 * exchange button runs exchange, which disables the button until the result comes back. On success
 * it signals a privilege refresh and dismisses; on failure it re-enables the button and shows the
 * returned message. Both buttons use a debounced click helper that plays a sound.
 */
package com.jaltetro.support.account.privilege.exchange

import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.support.account.R
import com.jaltetro.support.account.databinding.DialogFragmentActivationCodeExchangeBinding
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import com.jaltetro.support.account.privilege.repository.PrivilegeRefresh
import com.jaltetro.support.account.privilege.repository.PrivilegeViewModel
import com.jaltetro.support.account.user.UserHelper
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivationCodeExchangeDialogFragment : SherlockDialogFragment<DialogFragmentActivationCodeExchangeBinding>() {

    companion object {

        fun newInstance(): ActivationCodeExchangeDialogFragment {
            return ActivationCodeExchangeDialogFragment()
        }
    }

    /**
     * Scoped to the host activity, so the same instance is shared with anything else in that
     * activity.
     */
    private val privilegeViewModel: PrivilegeViewModel by activityViewModels()
    private val returnRegex = Regex("\n")

    override fun initView() {
        // The button starts disabled and only the text watcher turns it on, once the field has
        // content.
        mBinding.btExchange.isEnabled = false
        mBinding.btExchange.updateButton(
            style = com.jaltetro.resources.R.style.SherlockButtonDisable
        )
        mBinding.etExchangeContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val enabled = (s?.length ?: 0) > 0
                // Calling setText fires afterTextChanged again with the cleaned text, so the else
                // branch runs on that second pass. For example, pasting "AB\n" becomes "AB", which
                // then enables the button.
                if (enabled && s != null && s.contains("\n")) {
                    mBinding.etExchangeContent.setText(returnRegex.replace(s.toString(), ""))
                } else {
                    mBinding.btExchange.isEnabled = enabled
                    if (enabled) {
                        mBinding.btExchange.updateButton(
                            style = com.jaltetro.resources.R.style.SherlockButtonMajor
                        )
                    } else {
                        mBinding.btExchange.updateButton(
                            style = com.jaltetro.resources.R.style.SherlockButtonDisable
                        )
                    }
                    // Any new edit clears an error left by the previous attempt.
                    if (mBinding.tvExchangeError.text.isNotEmpty()) {
                        mBinding.tvExchangeError.text = ""
                    }
                }
            }
        })
        mBinding.ibtExchangeClose.click {
            dismiss()
        }
        mBinding.btExchange.click {
            exchange()
        }
    }

    // Debounced click listener that plays the button sound before running the action
    private fun View.click(debounceTime: Long = 500L, isSound: Boolean = true, action: () -> Unit) {
        setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // A zero debounce skips all timing and runs the action on every click.
                if (debounceTime == 0L) {
                    if (isSound) {
                        AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                    }
                    action()
                    return
                }
                // lastClickTime belongs to this listener object, so each view has its own window.
                // With the 500 ms default, a click at 1000 ms runs; one at 1300 ms is dropped (300
                // < 500); one at 1600 ms runs. The timestamp is taken after the action returns, so
                // the window counts from its end.
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }
                if (isSound) {
                    AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                }
                action()
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    private fun exchange() {
        val codeContent = mBinding.etExchangeContent.text.toString()
        if (TextUtils.isEmpty(codeContent)) {
            mBinding.tvExchangeError.text = getString(R.string.privilege_active_redeem_code_hint)
            return
        }
        // Allows only ASCII letters, digits and hyphens: "AB-12" passes, "AB 12" or "AB_12" fails.
        // Empty input was already rejected above.
        if (!Pattern.compile("^[a-zA-Z0-9-]+\$")
                .matcher(codeContent).matches()
        ) {
            mBinding.tvExchangeError.text =
                getString(R.string.privilege_active_redeem_code_format_error)
            return
        }

        // A null uid is sent as an empty string rather than stopping the request.
        val userId = UserHelper.getOldSherlockUid() ?: ""
        // Disabling before launching blocks a second request while this one is pending.
        mBinding.btExchange.isEnabled = false
        mBinding.btExchange.updateButton(style = com.jaltetro.resources.R.style.SherlockButtonDisable)
        // Using the view lifecycle scope cancels the collection when the dialog's view is
        // destroyed, so late results do not touch a dead binding.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            privilegeViewModel.exchangeCode(userId, codeContent).collect {
                if (it.isSuccess()) {
                    Toast.showSuccess(getString(R.string.privilege_active_redeem_success))
                    // The refresh is emitted before dismiss, so other listeners can reload
                    // privileges after a successful redeem.
                    PrivilegeFlow.instance.emitPrivilegeRefresh(PrivilegeRefresh(true))
                    dismiss()
                } else {
                    mBinding.btExchange.isEnabled = true
                    mBinding.btExchange.updateButton(
                        style = com.jaltetro.resources.R.style.SherlockButtonMajor
                    )
                    mBinding.tvExchangeError.text = it.info
                }
            }
        }
    }

    override fun enableSetNotFocusable(): Boolean {
        return false
    }
}
