/*
 * Holds one game session's state: the loading view, the back-blocking flag, the clear-record flag
 * and the init data. showLoading chooses between the screenshot dialog and the full-screen PAG
 * view, and blocks key events only on the PAG path; hideLoading undoes both. onGameResPrepare logs
 * the user out when clearing was requested, then launches the current scene. release resets state
 * and removes the handler from GameManager, and it runs from both finish and onDestroy.
 */
package com.jaltetro.newly.sherlock.game

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.jaltetro.newly.sherlock.R
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.game.utils.LoadingUtils
import org.libpag.PAGView
import timber.log.Timber

class NewlySherlockGameHandlerImpl : DefaultLifecycleObserver, IGameHandlerInterfaceAlias {

    private var vLoadingPag: PAGView? = null
    var notAllowBackPress = false //阻止返回
    private var isClearStudyRecord = false
    private var initData: String? = null

    /**
     * Together with finish, this can run release twice for one activity.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        release()
        super.onDestroy(owner)
    }

    fun release() {
        notAllowBackPress = false
        vLoadingPag = null
        // hide does nothing when the top activity is not an AppCompatActivity.
        ScreenShotDialogFragment.Companion.hide()
        initData = null
        LoadingUtils.clearScreenShotFile()
        GameManager.removeGameHandlerImpl(this)
    }

    override fun onGameResPrepare() {
        // The logout runs before the scene launches, so the scene starts with cleared study
        // records.
        if (isClearStudyRecord)
            GameManager.getGameCaller(GameEngine.Unity)?.userLogout() //清空学习信息
        // If no GAME_MODULE was given, this is null and no scene is launched.
        val gameScenesType = GameManager.getGameImpl(GameEngine.Unity)?.currentGameScenes()
        gameScenesType?.let {
            GameManager.getGameImpl(GameEngine.Unity)?.launchGameScenes(it)
        }
    }

    override fun bindGameView(view: View) {
        // The result is null if initView could not add the view, and later calls on it are skipped
        // through safe calls.
        vLoadingPag = view.findViewById(R.id.v_loading_page)
    }

    override fun showLoading() {
        if (LoadingUtils.showScreenBg) {
            Timber.i("显示截图背景")
            val res = ScreenShotDialogFragment.Companion.show()
            // When the dialog cannot be shown, the code falls back to the PAG view. Only this
            // fallback blocks key events.
            if (!res) {
                Timber.e("showScreenShotDialogFragment fail")
                notAllowBackPress = true
                vLoadingPag?.visibility = View.VISIBLE
                vLoadingPag?.play()
            }
        } else {
            Timber.i("显示默认坐飞船")
            notAllowBackPress = true
            vLoadingPag?.visibility = View.VISIBLE
            vLoadingPag?.play()
        }
    }

    /**
     * Both the PAG view and the dialog are hidden, whichever one was shown.
     */
    override fun hideLoading() {
        //隐藏Loading
        notAllowBackPress = false
        vLoadingPag?.stop()
        vLoadingPag?.visibility = View.GONE
        ScreenShotDialogFragment.Companion.hide()
    }

    override fun onBackFromGameScene() {
    }

    override fun isClearStudyRecord(isClear: Boolean) {
        isClearStudyRecord = isClear
    }

    override fun setInitData(data: String) {
        this.initData = data
    }

    override fun getInitData(): String? {
        return initData
    }
}

private typealias IGameHandlerInterfaceAlias = com.jaltetro.support.game.interfaces.IGameHandlerInterface
