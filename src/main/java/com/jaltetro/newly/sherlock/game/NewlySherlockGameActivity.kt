/*
 * Launches the game screen, and all of its behaviour comes from NewlyBaseGameActivity. start packs
 * the scene name, the init data and the clear-record flag under the same keys that initView reads
 * back.
 */
package com.jaltetro.newly.sherlock.game

import android.content.Context
import android.content.Intent
import kotlin.jvm.JvmStatic

class NewlySherlockGameActivity: NewlyBaseGameActivity() {
    companion object {
        /**
         * gameModule : 参考 GameModule，需要进入的游戏场景
         * data : 字符串格式的json数据 字段请与游戏协商，App不做过多处理，透传过去
         * clearStudyRecord: 是否需要删除学习记录重新开始
         */
        @JvmStatic
        fun start(
            context: Context,
            gameModule: String,
            clearStudyRecord: Boolean = false,
            data: String? = ""
        ) {
            // data defaults to "", so the handler receives an empty string rather than null unless
            // the caller passes null explicitly.
            context.startActivity(
                Intent(context, NewlySherlockGameActivity::class.java)
                    .putExtra("GAME_MODULE", gameModule)
                    .putExtra("INIT_DATA", data)
                    .putExtra("CLEAR_STUDY_RECORD", clearStudyRecord)
            )
        }
    }
}
