package com.jaltetro.lib.privacy.item;

import com.jaltetro.lib.privacy.build.PrivacyAgreementUrl;

/**
 * 协议列表中的一项
 */
public interface IAgreementItem {

    String getAgreementKey();

    String getText();

    String getUrl(PrivacyAgreementUrl privacyAgreementUrl);
}
