/*
 * Drives a get-verification-code button that can be enabled only while the optional phone field
 * has text. After startCountdown, it shows a per-second countdown over 60 seconds and stays
 * disabled. The phone field's text watcher and the timer both update the same TextView, and the
 * isStartCountDown flag keeps the watcher from re-enabling the button mid-countdown. Call destroy
 * when the owner goes away to stop the timer and detach the watcher.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.action

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

class VerifyCodeAction(
    private val tvVerifyCode: TextView,
    //是否在输入框输入后才能点击获取验证码
    private val etPhone: EditText? = null
) {

    private var textWatcher: TextWatcher? = null
    /**
     * True from startCountdown until the timer finishes or is cancelled; the text watcher checks
     * it before touching the enabled state.
     */
    private var isStartCountDown = false
    private var countDownTimer: CountDownTimer? = null

    init {
        etPhone?.apply {
            textWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (!isStartCountDown) {
                        tvVerifyCode.isEnabled = etPhone.text.toString().isNotEmpty()
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            }.also { addTextChangedListener(it) }
        }
        // Sets the initial text and enabled state before any countdown has started.
        resetVerifyCode()
    }

    fun startCountdown() {
        // Any running timer is cancelled first, so only one timer at a time updates the button.
        countDownTimer?.cancel()

        countDownTimer = MyCountdownTimber()
        countDownTimer?.start()
        isStartCountDown = true
    }

    fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
        resetVerifyCode()
    }

    /**
     * 销毁
     */
    fun destroy() {
        cancelCountdown()
        etPhone?.removeTextChangedListener(textWatcher)
    }

    /**
     * Inner class so its callbacks can reach tvVerifyCode and the reset helpers of the enclosing
     * instance.
     */
    private inner class MyCountdownTimber(
        millisInFuture: Long = 60000L, /*60s*/
        countDownInterval: Long = 1000L /*1s*/
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            resetLoadingVerifyCode()
        }

        /**
         * Remaining milliseconds are divided by 1000 with truncation, so 2,500 ms left shows 2;
         * the button is disabled here, on each tick, not in startCountdown.
         */
        override fun onTick(time: Long) {
            tvVerifyCode.text = tvVerifyCode.resources.getString(
                R.string.account_login_get_verify_code_loading,
                (time / 1000).toString()
            )
            tvVerifyCode.isEnabled = false
        }
    }

    private fun resetVerifyCode() {
        isStartCountDown = false
        // Without a phone field the button is enabled here; with one, only if it holds text.
        val isEnable = etPhone?.text?.toString()?.isNotEmpty() ?: true
        tvVerifyCode.isEnabled = isEnable
        tvVerifyCode.text = tvVerifyCode.resources.getString(R.string.account_login_get_verify_code)
    }

    /**
     * Runs when the countdown ends; unlike resetVerifyCode it shows the unformatted loading string
     * instead of the initial text.
     */
    private fun resetLoadingVerifyCode() {
        isStartCountDown = false
        val isEnable = etPhone?.text?.toString()?.isNotEmpty() ?: true
        tvVerifyCode.isEnabled = isEnable
        tvVerifyCode.text =
            tvVerifyCode.resources.getString(R.string.account_login_get_verify_code_loading_no_format)
    }

}
