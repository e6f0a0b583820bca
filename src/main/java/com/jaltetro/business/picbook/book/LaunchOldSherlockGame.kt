/*
 * Starts the Cocos-engine game module for the old picture book. It passes the account's
 * clear-study-record flag and the entity serialized to JSON by Gson. If no Cocos implementation is
 * returned, the safe call skips the launch.
 */
package com.jaltetro.business.picbook.book

import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.business.picbook.database.entry.GoToOldSherlockModuleEntity
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.game.core.GameModule

suspend fun launchOldSherlockGame(entity: GoToOldSherlockModuleEntity) {
    GameManager.getGameImpl(GameEngine.Cocos)?.launchGame(
        GameModule.OldAniBook,
        AccountHelper.isClearStudyRecord(),
        GsonUtils.toJson(entity)
    )
}
