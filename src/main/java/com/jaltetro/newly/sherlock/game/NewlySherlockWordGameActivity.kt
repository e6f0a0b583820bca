package com.jaltetro.newly.sherlock.game

import android.content.Context
import android.content.Intent
import kotlin.jvm.JvmStatic

class NewlySherlockWordGameActivity: NewlyBaseGameActivity() {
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
            // As in the other game activity, null data is skipped by initView, while the default
            // empty string reaches setInitData.
            context.startActivity(
                Intent(context, NewlySherlockWordGameActivity::class.java)
                    .putExtra("GAME_MODULE", gameModule)
                    .putExtra("INIT_DATA", data)
                    .putExtra("CLEAR_STUDY_RECORD", clearStudyRecord)
            )
        }
    }
}
