/*
 * Serializes a book to JSON, logs it, then passes that JSON to the library module of the Unity
 * game implementation.
 */
package com.jaltetro.business.picbook.book

import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.business.picbook.database.entry.NewPicBookEntity
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.game.core.GameModule
import timber.log.Timber

class LaunchNewSherlockGame {

    suspend operator fun invoke(book: NewPicBookEntity) {
        Timber.i("新识字绘本完整数据 >>> ${GsonUtils.toJson(book)}")
        // If GameManager returns no Unity implementation, the safe call skips the launch without
        // raising any error.
        GameManager.getGameImpl(GameEngine.Unity)?.launchGame(GameModule.Library, AccountHelper.isClearStudyRecord(), GsonUtils.toJson(book))
    }

}
