/*
 * Pairs a status code with a percentage. The predicates let the dialog's observer branch on the
 * status, which defaults to start.
 */
package com.jaltetro.base.component.dialog.loading

data class FullLoadingProgress(
    val status: Int = STATUS_START,
    val progress: Int,
) {

    fun isStatusNone(): Boolean {
        return status == STATUS_NONE
    }

    fun isCompleteSuccess(): Boolean {
        return status == STATUS_SUCCESS
    }

    fun isCompleteFail(): Boolean {
        return status == STATUS_FAIL
    }

    fun isStart(): Boolean {
        return status == STATUS_START
    }

    companion object {
        const val STATUS_NONE = -1
        const val STATUS_START = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_FAIL = 2
        /**
         * No predicate here checks this status, so it falls to the observer's percentage branch.
         */
        const val STATUS_LOADING = 3
    }
}
