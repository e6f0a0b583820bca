/*
 * Checks only that HMS is usable, succeeding with an empty string, otherwise failing with 20402.
 */
package cn.ralneza.jaltetro.android.client.feat.account.hw.authorizer

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType

/**
 * A HwCheckAuthorizer.华为授权检查，是否安装HMS服务
 */
class HwCheckAuthorizer : BaseHwCheckAuthorizer(AuthType.HwCheck) {
    override fun onAuthorize(data: String?) {
        checkHwAuthEnable { resultSucceed("") }
    }
}
