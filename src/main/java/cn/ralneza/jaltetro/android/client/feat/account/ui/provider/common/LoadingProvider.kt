package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common

import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.UIProvider

/**
 * 加载UI 提供者
 *
 */
interface LoadingProvider : UIProvider {

    /** 标题TextView控件 id*/
    val titleTextViewId: Int
}
