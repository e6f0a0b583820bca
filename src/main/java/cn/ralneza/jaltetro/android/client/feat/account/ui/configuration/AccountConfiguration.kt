/*
 * Adds login options to the privacy text and links: user-info and close flags, plus orientation,
 * finish-model and one-key-type codes where null means none chosen.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.configuration

import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.AccountFinishModel
import cn.ralneza.jaltetro.android.client.feat.account.ui.screen.ScreenOrientation

class AccountConfiguration constructor(
    privacyContent: String,
    args: List<PrivacyAgreementConfigurationArg>,
    var getUserInfo: Boolean = false,
    var isClose: Boolean = true,
    @ScreenOrientation
    var loginOrientation: Int? = null,
    @AccountFinishModel
    var finishModel: Int? = null,
    @OneKeyType var oneKeyType: Int? = null,
) : PrivacyConfiguration(privacyContent, args)
