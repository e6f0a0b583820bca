/*
 * Carries descriptive fields for a screenshot upload; every nullable field defaults to an empty
 * string or zero, except subQuestionId at -1.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

data class ScreenshotFileInfo(
        val lessonKey: String? = "",
        val stepType: Int? = 0,
        val questionKey: String? = "",
        val questionId: Int? = 0,
        val subQuestionId: Int? = -1,
        val isCorrect: Int? = 0,
        val options: String? = "",
        val answers: String? = "",
        val extra: String? = "",
        val courseKey: String? = "",
        val testKey: String? = "",
        val businessType: Int = BUSINESS_TYPE_STEP
) {
        /**
         * businessType is the only non-null field; it defaults to BUSINESS_TYPE_STEP, and any Int
         * is accepted.
         */
        companion object {
                // 课程步骤
                const val BUSINESS_TYPE_STEP = 1

                // 测试梳理
                const val BUSINESS_TYPE_TEST = 2
        }
}
