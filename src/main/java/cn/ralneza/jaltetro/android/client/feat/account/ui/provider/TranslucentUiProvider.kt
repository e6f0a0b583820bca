package cn.ralneza.jaltetro.android.client.feat.account.ui.provider

/**
 * 透明页没有布局文件，页面自己 setContentView。
 */
class TranslucentUiProvider : UIProvider {
    override fun getLayoutId(): Int = android.R.layout.simple_list_item_1
}
