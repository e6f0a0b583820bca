/*
 * Shows the account-management confirmation dialog for an AccountManagerItem, taking its title,
 * message and button texts from item.dialog. When an IAccountManagerDialog has been assigned, each
 * call goes to it and the built-in AlertDialog is skipped. A button click first dismisses the
 * dialog, then reports the item to the optional BtnClickListener.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AccountManagerItem
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener

object AccountManagerDialog {

    /**
     * Global and mutable; it is checked on each showDialog call.
     */
    var accountManagerDialog: IAccountManagerDialog? = null

    /**
     * Only onDialogBtnClick must be implemented; onLeftBtnClick does nothing by default.
     */
    interface BtnClickListener {

        /**
         * 点击左侧按钮
         */
        fun onLeftBtnClick(item: AccountManagerItem) {}

        /**
         * 点击右侧按钮
         */
        fun onDialogBtnClick(item: AccountManagerItem)

    }

    /**
     * 设置后替代默认弹窗
     */
    interface IAccountManagerDialog {
        /**
         * Receives the same arguments that the built-in path would have used.
         */
        fun showDialog(
            activity: AppCompatActivity,
            item: AccountManagerItem,
            btnClickListener: BtnClickListener?
        )

        /** 注销账号的确认 */
        fun showConfirmLogoffDialog(activity: Activity)

        /** 切换账号 */
        fun showAccountSwitchDialog(activity: Activity)
    }

    fun showDialog(
        activity: AppCompatActivity,
        item: AccountManagerItem,
        btnClickListener: BtnClickListener?
        ) {

        if (accountManagerDialog != null) {
            accountManagerDialog?.showDialog(activity,item,btnClickListener)
            return
        }

        // Declared before the views so the click lambdas can capture it; show() below assigns it
        // before any click can reach them.
        var dialog: AlertDialog? = null
        // The configured theme goes to the tracked top activity, which may differ from the
        // activity passed in.
        ActivityLifeCycleListener.topActivity?.setTheme(AccountManager.me.accountUiConfig.style)
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.dialog_common, null, false)

        view.findViewById<TextView>(R.id.tv_title).text = item.dialog?.title
        view.findViewById<TextView>(R.id.tv_message).text = item.dialog?.content
        var btn1 = view.findViewById<TextView>(R.id.tv_button)
        var btnLinear = view.findViewById<LinearLayout>(R.id.linearTwoBtn)

        //使用双按钮布局
            btn1.visibility = View.GONE
            // The single-button view is hidden and the two-button row is shown on every call.
            btnLinear.visibility = View.VISIBLE
            val btnLeft: TextView = view.findViewById<TextView>(R.id.tv_button1)
            // A null left text falls back to an empty string, while the right text may be set to
            // null.
            btnLeft.text = item.dialog?.leftBtnText ?: ""
            btnLeft.setOnSingleClickListener {
                dialog?.dismiss()
                btnClickListener?.onLeftBtnClick(item)
            }
            val btnRight: TextView = view.findViewById<TextView>(R.id.tv_button2)
            btnRight.text = item.dialog?.rightBtnText
            btnRight.setOnSingleClickListener {
                dialog?.dismiss()
                btnClickListener?.onDialogBtnClick(item)
            }


        // show() is overridden so that the window background turns transparent and the inflated
        // view replaces the dialog content.
        dialog =
            object : AlertDialog.Builder(activity) {
                override fun show(): AlertDialog {
                    val dialog = super.show()
                    dialog.window?.let {
                        it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
                    dialog.setContentView(view)

                    val layoutParams = dialog.window?.attributes
                    dialog.window?.attributes = layoutParams
                    return dialog
                }
            }.show()
    }

}
