/*
 * Shows a token-expired dialog that cannot be closed and reads from the launch intent whether it
 * was opened from the main app or from a game, and which game engine was involved. starter builds
 * that intent. onCreate shows the dialog and records a screen-view statistic. Confirming the
 * dialog clears the expired state through TokenExpiredFlow and emits a confirmation. If the launch
 * came from a game, it also closes that game. It then reopens MainActivity and finishes, and back
 * presses are ignored.
 */
package com.brinovel.JoJoSherlock.feature.main.token

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.StringUtils
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.support.account.common.TokenExpiredFlow
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.feature.main.MainActivity

import org.json.JSONObject

import timber.log.Timber

/**
 * Token失效提示页面
 */
class EmptyTokenExpiredActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.i("token失效了，EmptyTokenExpiredActivity打开")
        showTokenExpiredError()
    }

    /**
     * If a new intent reaches this instance, it is only logged: the dialog is not rebuilt and the
     * new extras are not read.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.i("token失效了  EmptyTokenExpiredActivity  onNewIntent")
    }

    private fun showTokenExpiredError() {
        // Missing extras fall back to a main launch and the "Unity" engine, so a game launch
        // without an engine closes the Unity game.
        val launchType = intent.getStringExtra(LAUNCH_FROM)?: LAUNCH_FROM_MAIN
        val gameEngine = intent.getStringExtra(GAME_ENGINE)?: "Unity"

        val dialog = SherlockCommonDialogFragment.Builder()
            .setSherlockTitle(StringUtils.getString(R.string.app_tip))
            .setSherlockContent(StringUtils.getString(R.string.token_expired_invalid))
            .setConfirmButton(StringUtils.getString(R.string.app_define))
            .setConfigCloseEnable(false)
            .create()
        if (launchType == LAUNCH_FROM_GAME) {
            // Any engine value other than "Unity" or "unity" is treated as Cocos.
            val engine = when (gameEngine) {
                "Unity", GameEngine.Unity.value ->  GameEngine.Unity
                else -> GameEngine.Cocos
            }
            // Both listeners run the same clear-then-emit sequence; only this game branch closes
            // the game before navigating.
            dialog.setSherlockDialogListener(object : SherlockCommonDialogFragment.SherlockDialogListener {
                override fun onConfirmClick(): Boolean {
                    TokenExpiredFlow.clearTokenExpired()
                    TokenExpiredFlow.emitExpiredConfirm()
                    // If getGameImpl returns null, no game is closed, but navigation to
                    // MainActivity still happens.
                    GameManager.getGameImpl(engine)?.closeGame()
                    onNewIntentMain()
                    return super.onConfirmClick()
                }
            })
        } else {
            dialog.setSherlockDialogListener(object : SherlockCommonDialogFragment.SherlockDialogListener {
                override fun onConfirmClick(): Boolean {
                    TokenExpiredFlow.clearTokenExpired()
                    TokenExpiredFlow.emitExpiredConfirm()
                    onNewIntentMain()
                    return super.onConfirmClick()
                }
            })
        }

        // Sends {"$screen_name": "异常弹窗", "custom_state": "Token失效"} as an $AppViewScreen event
        // once per onCreate; the backslash escapes the literal $ in the Kotlin string.
        JSONObject().put("\$screen_name", "异常弹窗").also { obj ->
            obj.put("custom_state", "Token失效")
        }.let { obj ->
            StatisticHelper.trackEvent("\$AppViewScreen", obj)
        }

        dialog.show(supportFragmentManager, "TOKEN_ERROR_DIALOG")
    }

    /**
     * Finishing after the start keeps this activity off the back stack; MainActivity receives
     * TOKEN_EXPIRED = 1.
     */
    private fun onNewIntentMain() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("TOKEN_EXPIRED", 1)
        startActivity(intent)
        finish()
    }

    // 屏蔽返回键
    override fun onBackPressed() {
    }

    companion object {
        private const val LAUNCH_FROM = "LAUNCH_FROM"

        /**
         * Callers pass this or LAUNCH_FROM_MAIN as launchFrom; any other value takes the non-game
         * branch.
         */
        const val LAUNCH_FROM_GAME = "LAUNCH_FROM_GAME"

        const val LAUNCH_FROM_MAIN = "LAUNCH_FROM_MAIN"

        private const val GAME_ENGINE = "GAME_ENGINE"

        @JvmStatic
        fun starter(context: Context, launchFrom: String = LAUNCH_FROM_MAIN, gameEngine: String? = null) {
            val intent = Intent(context, EmptyTokenExpiredActivity::class.java).apply {
                putExtra(LAUNCH_FROM, launchFrom)
                putExtra(GAME_ENGINE, gameEngine)
            }
            context.startActivity(intent)
        }
    }
}
