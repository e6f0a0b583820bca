/*
 * Extends the market screen to handle a payment result and to announce closing. onActivityResult
 * passes successful results for request 6666 to the payment helper. finish sends the shop-close
 * event with an empty JSON payload. starter builds the launch intent with its arguments.
 */
package com.jaltetro.support.market

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jaltetro.base.component.sherlock.payment.HuaweiPayHelper
import com.jaltetro.biz.market.MarketManager
import com.jaltetro.biz.market.ui.MarketActivity
import org.json.JSONObject

class SherlockMarketActivity : MarketActivity() {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not OK are ignored for every request code, including 6666.
        if (resultCode != RESULT_OK) {
            return
        }else if (requestCode == 6666){
            //处理华为支付结果
            HuaweiPayHelper.dealPaymentResult(this,data)
        }
    }

    override fun finish() {
        super.finish()
        // Sent after super.finish on each call. The safe call skips sending when obtainEvent
        // returns null for the key.
        MarketManager.obtainEvent(MarketEventEnumExt.MARKET_EVENT_SHOP_CLOSE)?.event(JSONObject())
    }

    companion object {
        /**
         * @param url 商城地址
         * @param title 启动页显示的头部内容
         * @param objectId 关键字路由路径
         * @param showNavigationBar 是否显示头部 默认不显示
         */
        fun starter(
            context: Context,
            url: String,
            title: String? = null,
            objectId: String? = null,
            showNavigationBar: Boolean? = false
        ) {
            // Arguments travel as one nested bundle under the "arguments" extra. Title and
            // objectId are left out when null, and showNavigationBar defaults to false.
            val bundle = Bundle()
            bundle.putString("url", url)
            if (title != null) {
                bundle.putString("title", title)
            }

            if (objectId != null) {
                bundle.putString("objectId", objectId)
            }

            if (showNavigationBar != null){
                bundle.putBoolean("showNavigationBar", showNavigationBar)
            }

            // If the activity already exists in the task, the activities above it are cleared and
            // that instance receives the intent instead of a new one being created.
            val intent = Intent(context, SherlockMarketActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    .or(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
            intent.putExtra("arguments", bundle)
            context.startActivity(intent)
        }
    }
}
