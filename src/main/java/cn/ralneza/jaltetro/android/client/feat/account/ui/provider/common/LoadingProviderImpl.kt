/*
 * Default loading screen: layout account_common_loading, whose title TextView has id tv_title.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.provider.common

import cn.ralneza.jaltetro.android.client.feat.account.ui.R

/**
 * LoadingProvider默认实现
 * */
class LoadingProviderImpl : LoadingProvider {

    override val titleTextViewId = R.id.tv_title

    override fun getLayoutId() = R.layout.account_common_loading
}
