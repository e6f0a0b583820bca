/*
 * Sealed set of notice levels, each with an Int; Warning and Dialog share value 1, and the
 * companion functions return the singletons.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.notice

sealed class NoticeLevel(val value: Int = 0) {
    object Succeed : NoticeLevel(0)
    object Warning : NoticeLevel(1)
    object Error : NoticeLevel(2)
    object Dialog : NoticeLevel(1)

    companion object {
        fun succeed() = Succeed
        fun warning() = Warning
        fun error() = Error
        fun dialog() = Dialog
    }
}
