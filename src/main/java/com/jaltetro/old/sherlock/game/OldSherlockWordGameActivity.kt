/*
 * Word-game variant of the launchable screen. It prepares only the loading visual that showLoading
 * will use for the same LoadingUtils.showScreenBg value: the screenshot bitmap when true, the PAG
 * animation otherwise. It then binds views to the shared handler and shows loading.
 */
package com.jaltetro.old.sherlock.game

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.jaltetro.old.sherlock.R
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.game.utils.LoadingUtils

import org.libpag.PAGFile
import org.libpag.PAGView

class OldSherlockWordGameActivity: OldBaseGameActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (LoadingUtils.showScreenBg) {
            findViewById<AppCompatImageView>(R.id.iv_loading)?.run {
                // Fills the screenshot image that showLoading makes visible when showScreenBg is
                // true.
                this.setImageBitmap(LoadingUtils.getBgBitmap)
            }
        } else {
            // The PAG composition is loaded only in this branch. That matches showLoading, which
            // plays the animation only when showScreenBg is false.
            findViewById<PAGView>(R.id.v_loading_page)?.run {
                setComposition(PAGFile.Load(assets, "pag/full_loading.pag"))
                setRepeatCount(0)
                setScaleMode(3)
            }
        }
        findViewById<FrameLayout>(R.id.fl_root)?.let { gameHandlerImpl.bindGameView(it) }
        GameManager.obtainGameHandlerImpl().forEach {
            it.showLoading()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, gameModule: String, clearStudyRecord: Boolean = false, initData: String? = null) {
            // The extras use the same keys that initView reads. As in the other activity, the
            // context must be an AppCompatActivity for the transition override to succeed.
            context.startActivity(Intent(context, OldSherlockWordGameActivity::class.java)
                .putExtra("GAME_MODULE", gameModule)
                .putExtra("INIT_DATA", initData)
                .putExtra("CLEAR_STUDY_RECORD", clearStudyRecord))
            (context as AppCompatActivity).overridePendingTransition(0, 0)
        }
    }
}
