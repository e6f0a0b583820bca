/*
 * Turns account module notices and server actions into toasts and dialogs. notice maps a level
 * string to a warning, success or error toast. serverAction logs the action and passes it to
 * handleServerAction, which parses the JSON data into a toast or a one-button dialog. Both entry
 * points return true whatever the outcome.
 */
package com.jaltetro.support.account.login

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.ralneza.jaltetro.android.client.feat.account.core.notice.AccountNoticeInterceptor
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.support.account.R
import org.json.JSONObject
import timber.log.Timber

class AccountNoticeInterceptorImpl : AccountNoticeInterceptor() {

    override fun notice(level: String, message: String): Boolean {

        // A level other than these three shows nothing but still returns true.
        when (level) {
            "Warning" -> Toast.showWarning(message)
            "Succeed" -> Toast.showSuccess(message)
            "Error" -> Toast.showError(message)
        }
        return true
    }

    override fun serverAction(action: String, actionData: String): Boolean {
        Timber.i("serverAction==>>  action:$action  actionData:$actionData")
        handleServerAction(action, actionData)
        return true
    }

    private fun handleServerAction(action: String, actionData: String) {
        // Any JSON parse error or missing key is caught and logged, so a malformed payload shows
        // nothing.
        try {
            // Example: {"toastType":2,"toastMessage":"m"} shows a warning toast reading m, while a
            // toastType outside 1 to 3 shows nothing.
            if ("toast" == action) {
                // toast 提示，toastType: 1 成功，2 警告，3 错误
                val dataObj = JSONObject(actionData)
                val toastType = dataObj.getInt("toastType")
                val message = dataObj.getString("toastMessage")
                when (toastType) {
                    1 -> Toast.showSuccess(message)
                    2 -> Toast.showWarning(message)
                    3 -> Toast.showError(message)
                }

            } else if ("dialog" == action) {
                // 弹窗提示
                val dataJson = JSONObject(actionData)
                // Expects data shaped like
                // {"dialog":{"title":…,"content":…,"btns":[{"text":…,"action":…}]}}. If btns is
                // missing, an exception is thrown and no dialog appears.
                val dialogJson = dataJson.getJSONObject("dialog")
                val title = dialogJson.getString("title")
                val content = dialogJson.getString("content")
                //可以有多个按钮，这里只获取第一个按钮
                val btnsArr =dialogJson.getJSONArray("btns")
                var btnText =""
                var btnAction =""
                // isNull(0) is true for an empty array or a JSON null first entry; the button text
                // and action then keep their initial values.
                if (btnsArr.isNull(0).not()) {
                    val btnJson = btnsArr.getJSONObject(0)
                    btnText = btnJson.getString("text")
                    btnAction = btnJson.getString("action")
                }
                showDialog(title, content, btnText,btnAction)
            }
        } catch (e: Exception) {
            Timber.e("Account  AccountNoticeInterceptorImpl >>>  $e")
        }

    }

    private fun showDialog(title: String,content: String,btnText:String,btnAction:String) {
        // Declared before the view setup so the button's click listener can dismiss the dialog
        // once the builder has assigned it.
        var dialog: AlertDialog? = null
        // The current top activity is used both to inflate the layout and to build the dialog.
        val view = LayoutInflater.from(ActivityUtils.getTopActivity())
            .inflate(R.layout.dialog_account_notice, null, false)

        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_message).text = content
        view.findViewById<TextView>(R.id.tv_button).text = btnText
        view.findViewById<TextView>(R.id.tv_button).setOnClickListener {
            dialog?.dismiss()
        }

        dialog = object : AlertDialog.Builder(ActivityUtils.getTopActivity()) {
            override fun show(): AlertDialog {
                val dia = super.show()
                // ColorDrawable(0) is fully transparent. setContentView runs after super.show, so
                // the inflated view replaces the builder's default content.
                dia.window?.setBackgroundDrawable(ColorDrawable(0))
                dia.setContentView(view)

                val params: WindowManager.LayoutParams? = dia.window?.attributes
                dia.window?.attributes = params
                return dia
            }
        }.show()
    }

}
