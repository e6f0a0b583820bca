package com.jaltetro.lib.privacy.build

/**
 * 持有协议地址，供配置完成后取用
 */
class PrivacyAgreementUrlDelegate(val privacyAgreementUrl: PrivacyAgreementUrl)
