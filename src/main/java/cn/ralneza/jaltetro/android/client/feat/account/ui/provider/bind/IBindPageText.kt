package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind

/**
 * 绑定页的文案（登录中强制绑定与普通绑定不同）
 */
interface IBindPageText {
    fun pageTitleText(): String
    fun pageDescText(): String
    fun pageBtnText(): String
    fun pageOtherPhoneBtnText(): String
}
