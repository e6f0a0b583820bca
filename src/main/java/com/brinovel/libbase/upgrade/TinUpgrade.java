/*
 * Static entry points for upgrade setup and version checks. Each logs its call; setup and version
 * checks go to UpgradeHelp, while the privacy-version check goes to ConfigPlatformHelper.
 */
package com.brinovel.libbase.upgrade;

import com.brinovel.libbase.configClient.ConfigPlatformHelper;

import timber.log.Timber;

public class TinUpgrade {

     private static final String TAG = "TinUpgrade";

    public static void initUpgradeManager(String channel, String appkey, String appSecret, String userToken) {
        Timber.tag(TAG).d("  >>>  initUpgradeManager");
        UpgradeHelp.initUpgradeManager(channel, appkey, appSecret, userToken);
    }

    public static void checkVersion() {
        Timber.tag(TAG).d("  >>>  checkVersion");
        UpgradeHelp.checkVersion();
    }

    public static void checkPrivacyVersion() {
        Timber.d("  >>>  checkPrivacyVersion");
        ConfigPlatformHelper.getPrivacyVersionConfig();
    }


}
