/*
 * Game-side callbacks for the Cocos screen, also attached as a lifecycle observer. It holds the
 * loading views found by bindGameView and chooses between a screenshot background with a progress
 * view and a looping PAG animation. When resources are ready it optionally logs the user out, then
 * launches the current scene. release can run twice, once from the activity's finish and once from
 * onDestroy; the second run only repeats null assignments and removals.
 */
package com.jaltetro.old.sherlock.game

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.jaltetro.base.component.sherlock.SherlockLoadingView
import com.jaltetro.old.sherlock.R
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.game.interfaces.IGameHandlerInterface
import com.jaltetro.support.game.utils.LoadingUtils

import org.libpag.PAGView

import timber.log.Timber

class OldSherlockGameHandlerImpl : IGameHandlerInterface, DefaultLifecycleObserver {
    /**
     * These views are set only by bindGameView. Before binding or after release, showLoading and
     * hideLoading do nothing.
     */
    private var vLoadingPag: PAGView? = null
    private var ivLoading: AppCompatImageView? = null
    private var ivLoadingProgress: SherlockLoadingView? = null
    private var isClearStudyRecord = false
    private var initData: String? = null

    override fun onDestroy(owner: LifecycleOwner) {
        release()
        super.onDestroy(owner)
    }

    fun release() {
        vLoadingPag = null
        ivLoadingProgress = null
        ivLoading = null
        initData = null
        LoadingUtils.clearScreenShotFile()
        GameManager.removeGameHandlerImpl(this)
    }

    /**
     * When the clear flag is true, the user is logged out first. Then the scene chosen from
     * GAME_MODULE is launched; if no scene was set, nothing is launched.
     */
    override fun onGameResPrepare() {
        if (isClearStudyRecord) {
            GameManager.getGameCaller(GameEngine.Cocos)?.userLogout()
        }

        GameManager.getGameImpl(GameEngine.Cocos)?.run {
            currentGameScenes()?.let {
                GameManager.getGameImpl(GameEngine.Cocos)?.launchGameScenes(it)
            }
        }
    }

    override fun bindGameView(view: View) {
        // The IDs are looked up under the given view. Any view that is not found stays null and is
        // skipped by the null-safe calls.
        vLoadingPag = view.findViewById(R.id.v_loading_page)
        ivLoading = view.findViewById(R.id.iv_loading)
        ivLoadingProgress = view.findViewById(R.id.slv_loading)
    }

    /**
     * LoadingUtils.showScreenBg chooses the branch. The screenshot image and progress view are
     * used when it is true, otherwise the PAG animation plays.
     */
    override fun showLoading() {
        if (LoadingUtils.showScreenBg) {
            Timber.i("显示截图背景")
            ivLoading?.visibility = View.VISIBLE
            ivLoadingProgress?.show()
        } else {
            Timber.i("显示默认坐飞船")
            vLoadingPag?.visibility = View.VISIBLE
            vLoadingPag?.play()
        }
    }

    /**
     * Both variants are hidden whatever showLoading chose, so this is correct after either branch.
     */
    override fun hideLoading() {
        vLoadingPag?.run {
            stop()
            visibility = View.GONE
        }
        ivLoading?.visibility = View.GONE
        ivLoadingProgress?.hide()
    }

    override fun onBackFromGameScene() {

    }

    override fun isClearStudyRecord(isClear: Boolean) {
        isClearStudyRecord = isClear
    }

    override fun setInitData(data: String) {
        initData = data
    }

    /**
     * Returns null before setInitData is called and again after release.
     */
    override fun getInitData(): String? {
        return initData
    }
}
