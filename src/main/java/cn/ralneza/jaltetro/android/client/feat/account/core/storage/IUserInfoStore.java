package cn.ralneza.jaltetro.android.client.feat.account.core.storage;

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.DeviceMarkInfo;
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo;

/**
 * 用户信息存储
 */
public interface IUserInfoStore {
    void wipeOut();

    boolean storeUserInfoJson(String json);

    void markingDeviceBindMobile(boolean isBind);

    UserPackInfo getUserPackInfo();

    String getUserInfoJsonData();

    DeviceMarkInfo getDeviceMarkInfo();

    int getGray();

    void saveGray(int gray);

    String getBizToken();

    void setBizToken(String bizToken);
}
