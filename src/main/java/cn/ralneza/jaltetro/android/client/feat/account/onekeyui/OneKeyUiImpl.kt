/*
 * Opens the Ali-based one-key login and phone-bind screens for the account UI, and adds or removes
 * those two activities from ScreenOrientationUtils' filter list in load and unLoad. Both show
 * methods first call AccountCoreManager.me.checkAliEvn with argument 2 and act only inside its
 * OperationCallBack. The caller therefore learns the launch outcome asynchronously, through
 * lunchCallBack. The login path sends a failed "ExecuteLogin" sensor event when the check errors
 * or reports a false status, while the bind path only passes false back.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui

import android.content.Intent
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.OneKeyEnvData
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity.ALiOneKeyLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity.ALiPhoneBindActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.onekey.IOneKeyUi
import cn.ralneza.jaltetro.android.client.feat.account.ui.screen.ScreenOrientationUtils
import java.io.Serializable
import org.json.JSONObject

class OneKeyUiImpl : IOneKeyUi {

    override fun load() {
        ScreenOrientationUtils.registerFilterActivity(ALiPhoneBindActivity::class.java)
        ScreenOrientationUtils.registerFilterActivity(ALiOneKeyLoginActivity::class.java)
    }

    /**
     * Removes exactly the two activity classes that load registers.
     */
    override fun unLoad() {
        ScreenOrientationUtils.unregisterFilterActivity(ALiPhoneBindActivity::class.java)
        ScreenOrientationUtils.unregisterFilterActivity(ALiOneKeyLoginActivity::class.java)
    }

    override fun showOneKeyLoginUi(
        context: FragmentActivity,
        configuration: AccountConfiguration,
        lunchCallBack: (Boolean) -> Unit
    ) {
        AccountCoreManager.me.checkAliEvn(
            2,
            object : OperationCallBack<OneKeyEnvData>(context) {
                override fun onOperateSucceed(data: OneKeyEnvData) {
                    // A true status starts the login activity for result; otherwise a failure
                    // event is sent, and either way lunchCallBack runs afterwards with the same
                    // status.
                    if (data.status) {
                        ALiOneKeyLoginActivity.startForResult(context, configuration)
                    } else {
                        // The start time is nullable, and when it is null the used_time field is
                        // left out of the event.
                        val oneKeyStartTime =
                            AccountManager.me.getOneKeyStartTimeAndReset()
                        val sensorCallback = AccountManager.me.sensorCallback
                        sensorCallback?.event(
                            "ExecuteLogin",
                            JSONObject().apply {
                                put(
                                    "business_type",
                                    "launch_one_key"
                                )
                                put(
                                    "is_success",
                                    false
                                )
                                put(
                                    "fail_reason",
                                    data.originString ?: ""
                                )
                                // used_time is the difference from SystemClock.elapsedRealtime as
                                // a string, e.g. a start of 10000 and a current 12500 give "2500".
                                oneKeyStartTime?.let {
                                    put(
                                        "used_time",
                                        (SystemClock.elapsedRealtime() - it).toString()
                                    )
                                }

                            }
                        )
                    }
                    // Reached after either branch above, so the caller is told only once the
                    // activity has been started or the failure event sent.
                    lunchCallBack(data.status)
                }

                // An error from the check is reported like a false status but with error.message
                // as the reason, and the caller always receives false.
                override fun onOperateFailed(error: OperationError) {
                    val oneKeyStartTime =
                        AccountManager.me.getOneKeyStartTimeAndReset()
                    val sensorCallback = AccountManager.me.sensorCallback
                    sensorCallback?.event(
                        "ExecuteLogin",
                        JSONObject().apply {
                            put(
                                "business_type",
                                "launch_one_key"
                            )
                            put(
                                "is_success",
                                false
                            )
                            put(
                                "fail_reason",
                                error.message
                            )
                            oneKeyStartTime?.let {
                                put(
                                    "used_time",
                                    (SystemClock.elapsedRealtime() - it).toString()
                                )
                            }
                        }
                    )
                    lunchCallBack(false)
                }
            }
        )
    }

    override fun showOneKeyBindUi(
        activity: FragmentActivity,
        configuration: AccountConfiguration,
        bizToken : String?,
        lunchCallBack: (Boolean) -> Unit
    ) {
        AccountCoreManager.me.checkAliEvn(
            2,
            object : OperationCallBack<OneKeyEnvData>(activity) {
                override fun onOperateSucceed(data: OneKeyEnvData) {
                    if (data.status) {
                        // The bind screen is started directly with an Intent rather than through a
                        // helper like the login path.
                        val intent =
                            Intent(activity, ALiPhoneBindActivity::class.java)
                        // The cast lets the configuration go into the intent as a Serializable
                        // extra; it throws ClassCastException if the runtime object does not
                        // implement Serializable.
                        intent.putExtra("EXTRA_LOGIN_CONFIG", configuration as Serializable)
                        // The token extra is added only when non-null, so the bind activity finds
                        // it absent rather than null.
                        bizToken?.let {
                            intent.putExtra("bizToken", bizToken)
                        }
                        // The launching activity's onActivityResult receives this screen's result
                        // under request code 1214.
                        activity.startActivityForResult(
                            intent,
                            1214
                        )
                        // True is reported right after starting the bind screen, and neither false
                        // branch here sends a sensor event.
                        lunchCallBack(true)
                    } else {
                        lunchCallBack(false)

                    }

                }

                override fun onOperateFailed(error: OperationError) {
                    lunchCallBack(false)
                }


            }
        )

    }
    /**
     * Returns the same constant string on every call.
     */
    override fun interceptJumpAction(): String {
        return  "com.sysaro.accountsdk.page.transition.ali"
    }

}
