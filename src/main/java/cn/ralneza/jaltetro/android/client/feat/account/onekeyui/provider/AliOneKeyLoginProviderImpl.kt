/*
 * Supplies the custom layout resource for the one-key login authorization page through
 * AliLoginProvider.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.provider

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.AliLoginProvider

import com.example.onekeyui.R

class AliOneKeyLoginProviderImpl : AliLoginProvider {

    /**自定义授权页面布局文件*/
    override fun getLayoutId(): Int {
        return R.layout.account_activity_ali_one_key_login
    }

}
