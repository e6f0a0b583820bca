package com.zenririo.userCenter.view;

import com.zenririo.userCenter.view.wxbd.WXBDEntryActivity;

/**
 * Account registration opened from the web page (registerUC): the phone-entry step of the
 * user-centre registration.
 */
public class userCenterRegisterAccountActivity extends WXBDEntryActivity {
}
