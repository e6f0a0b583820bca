/*
 * Takes push payloads from intent extras, turns them into a MessageWrapper and then either posts a
 * local notification or handles the message as a click, finishing itself after each intent. A
 * posted notification's tap sends the same JSON back here with SHOULD_SHOW_NOTIFICATION false, so
 * that second pass goes straight to click handling. Click handling sends feedback and statistics,
 * then either caches the deeplink and opens the splash screen or routes the deeplink directly.
 */
package com.jaltetro.base.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.sysaro.push.core.external.JoJoPush
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.core.internal.channel.PushChannelEnum
import com.jaltetro.base.privacy.PrivacyHelper
import com.jaltetro.biz.statisitic.StatisticHelper
import org.json.JSONObject
import timber.log.Timber

class PushIntentHandlerActivity : AppCompatActivity() {

    /**
     * Used both to create the channel and to build the notification; on Android 8 and later a
     * notification is posted to the channel with this id.
     */
    private val CHANNEL_ID = "jojo.push.sherlock.mainland"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        handleIntent(intent)
        // The activity only dispatches, so it finishes as soon as the intent has been handled.
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            handleIntent(it)
        }
        // Runs even when the intent is null, so a reused instance closes in every case.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.i("push >> onDestroy")
    }

    /**
     * Intents without extras or without DATA_KEY are ignored; the caller still finishes.
     */
    private fun handleIntent(intent: Intent) {
        intent.extras?.let { extras ->
            if (extras.containsKey(JoJoPushConstant.DATA_KEY)) {
                val payload = extras.get(JoJoPushConstant.DATA_KEY)
                val shouldShowNotification =
                    extras.getBoolean(JoJoPushConstant.SHOULD_SHOW_NOTIFICATION, false)
                Timber.i("推送 payload：$payload\nshouldShowNotification: $shouldShowNotification")
                payload.let { str ->
                    val msg = parseMsg(str as String)
                    if (shouldShowNotification) {
                        // shouldShowNotification 为 true
                        when (msg.channel) {
                            // On the Xiaomi channel a notification is drawn only when
                            // PushUtil.foregroundTime is true; otherwise the delivery is treated
                            // as a tap. Every other channel gets a notification, including a null
                            // channel from a failed parse.
                            PushChannelEnum.XIAOMI.name -> {
                                if (PushUtil.foregroundTime) {
                                    showNotification(msg)
                                } else {
                                    handleNotificationClicked(msg)
                                }
                            }
                            else -> {
                                showNotification(msg)
                            }
                        }
                    } else {
                        // shouldShowNotification 为 false
                        handleNotificationClicked(msg)
                    }
                }
            }
        }
    }

    private fun showNotification(messageWrapper: MessageWrapper) {
        // Notification channels exist only from API 26, so createNotify8 registers the channel
        // before building; older releases skip that step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotify8(messageWrapper)
        } else {
            createNotify(messageWrapper)
        }
    }

    private fun createNotify(msg: MessageWrapper) {
        createNotifyAndShow(msg)
    }

    private fun createNotify8(msg: MessageWrapper) {
        createChannel()
        createNotify(msg)
    }

    /**
     * Creating a channel whose id already exists does not add a second one, so this can run for
     * every message.
     */
    private fun createChannel() {
        val channel =
            NotificationChannel(CHANNEL_ID, "识字推送", NotificationManager.IMPORTANCE_DEFAULT)
        val notificationManager =
            application.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    private fun createNotifyAndShow(msg: MessageWrapper) {
        // The whole wrapper is serialized back to JSON for the tap intent, so the click pass
        // parses the same fields again.
        val builder = NotificationCompat.Builder(application, CHANNEL_ID)
            .setContentTitle(msg.title)
            .setContentText(msg.body)
            .setColor(Color.RED)
            .setSmallIcon(R.drawable.ic_push_icon)
            .setContentIntent(createClickAction(GsonUtils.toJson(msg)))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)

        // The id is the current time truncated to Int, so notifications posted at different
        // moments get different ids and do not replace each other.
        NotificationManagerCompat.from(applicationContext)
            .notify(System.currentTimeMillis().toInt(), builder.build())
    }

    private fun createClickAction(data: String?): PendingIntent {
        // No component is set, so the intent resolves through the SCHEME data within this package.
        val intent = Intent()
        intent.setPackage(packageName)
        intent.data = Uri.parse(JoJoPushConstant.SCHEME)
        intent.putExtra(JoJoPushConstant.DATA_KEY, data)
        intent.putExtra(JoJoPushConstant.SHOULD_SHOW_NOTIFICATION, false)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // A request code taken from the current time gives each notification its own PendingIntent,
        // so a tap carries the message of the notification that was tapped.
        return PendingIntent.getActivities(
            application,
            System.currentTimeMillis().toInt(),
            arrayOf(intent),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Reports the click, then decides between launching the app and routing a deeplink in the
     * running app.
     */
    private fun handleNotificationClicked(messageWrapper: MessageWrapper) {
        Timber.i("推送消息数据解析成功 >> $messageWrapper")
        // 上报点击反馈
        if (messageWrapper.msgId.isNullOrEmpty()
                .not()
        ) messageWrapper.msgId?.let { JoJoPush.me.feedBackUserClick(it) }
        // The click feedback and the AppClick event both need a non-empty msgId, so a message that
        // failed to parse reports neither.
        if (messageWrapper.msgId.isNullOrEmpty()
                .not()
        ) StatisticHelper.trackEvent(
            "\$AppClick",
            JSONObject().put(
                "\$screen_name",
                "push推送"
            ).put("\$element_name", messageWrapper.crm?.pushPlanName ?: "")
                .put("\$element_id", messageWrapper.crm?.pushPlanId ?: "")
        )
        val taskActivitiesName = ActivityUtils.getActivityList().map { it.javaClass.name }
        // The app counts as not started when neither the main activity nor the welcome activity is
        // in ActivityUtils' activity list.
        val needStartApp =
            taskActivitiesName.contains("com.brinovel.JoJoSherlock.feature.main.MainActivity").not() &&
                taskActivitiesName.contains("com.brinovel.JoJoSherlock.feature.splash.welcome.WelcomeActivity").not()
        Timber.i("needStartApp: $needStartApp")

        // 获取targetUrl.
        val targetUrl: String? = messageWrapper.data?.get("targetUrl")

        // Example: with the app not running and no targetUrl, needStartApp is true, an empty
        // deeplink is cached and the splash screen opens. With the app running and no targetUrl,
        // the method returns at once and logs no AppViewScreen event.
        if (targetUrl != null || needStartApp) {
            if (needStartApp) {
                // While the privacy prompt is still pending, the link goes to PushUtil's own cache
                // rather than to the deeplink implementation; in both cases a null targetUrl is
                // stored as an empty string.
                if (PrivacyHelper.needShowPrivacy()) {
                    // 未同意隐私协议时缓存deeplink
                    PushUtil.setDeeplinkCache(targetUrl ?: "")
                } else {
                    PushUtil.getDeeplinkImpl().cacheDeeplink(targetUrl ?: "")
                }
                ActivityUtils.startActivity(
                    packageName,
                    "com.brinovel.JoJoSherlock.feature.splash.SplashActivity"
                )
            } else {
                // 根据targetUrl进行页面跳转
                PushUtil.getDeeplinkImpl().analysisDeeplink(targetUrl ?: "")
            }
        } else {
            return
        }
        // Reached only when the app was launched or a deeplink was routed.
        StatisticHelper.trackEvent(
            "\$AppViewScreen",
            JSONObject().put(
                "\$screen_name",
                "push推送"
            )
                .put("\$element_name", messageWrapper.crm?.pushPlanName ?: "")
                .put("\$element_id", messageWrapper.crm?.pushPlanId ?: "")
        )
    }

    /**
     * Any parse exception yields an all-null MessageWrapper, which skips the msgId-based reporting
     * and takes the non-Xiaomi branch.
     */
    private fun parseMsg(payload: String): MessageWrapper {
        return try {
            Gson().fromJson(payload, MessageWrapper::class.java)
        } catch (e: Exception) {
            Timber.e(e, "推送消息数据解析失败")
            MessageWrapper()
        }
    }
}
