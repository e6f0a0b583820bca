/*
 * Launchable game screen. After the base setup, it loads the PAG loading animation, binds the root
 * layout's loading views to the shared handler, and asks every registered handler to show loading.
 * start supplies the extras that initView reads.
 */
package com.jaltetro.old.sherlock.game

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.jaltetro.old.sherlock.R
import com.jaltetro.support.game.core.GameManager

import org.libpag.PAGFile
import org.libpag.PAGView

class OldSherlockGameActivity : OldBaseGameActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<PAGView>(R.id.v_loading_page)?.run {
            setComposition(PAGFile.Load(assets, "pag/full_loading.pag"))
            // In libpag a repeat count of 0 makes the animation loop without end until hideLoading
            // stops it.
            setRepeatCount(0)
            setScaleMode(3)
        }
        findViewById<FrameLayout>(R.id.fl_root)?.let { gameHandlerImpl.bindGameView(it) }
        // The handlers returned here include this activity's own gameHandlerImpl, which the base
        // onCreate has just registered.
        GameManager.obtainGameHandlerImpl().forEach {
            it.showLoading()
        }
    }

    companion object {
        /**
         * @param clearStudyRecord 是否清除学习记录
         * @param initData 初始化数据
         */
        @JvmStatic
        fun start(context: Context, gameModule: String, clearStudyRecord: Boolean = false, initData: String? = null) {
            // A null initData is stored as a null extra, so getStringExtra returns null and
            // setInitData is skipped. The context must be an AppCompatActivity; any other context
            // throws ClassCastException after the activity has already been started.
            context.startActivity(Intent(context, OldSherlockGameActivity::class.java)
                .putExtra("GAME_MODULE", gameModule)
                .putExtra("INIT_DATA", initData)
                .putExtra("CLEAR_STUDY_RECORD", clearStudyRecord)
            )
            (context as AppCompatActivity).overridePendingTransition(0, 0)
        }
    }
}
