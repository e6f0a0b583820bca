/*
 * Wraps LogManager and GeneralLogger. It initialises the log service keyed by the device UDID,
 * switches the upload file key when the user changes, writes leveled lines and triggers a manual
 * upload. Each leveled method sets the tag on the shared GeneralLogger singleton and then logs, so
 * tag and message are set in two steps on shared state.
 */
package com.brinovel.libbase.remoteLog;

import androidx.annotation.NonNull;

import cn.ralneza.android.core.base.newlogger.api.GeneralLogger;
import cn.ralneza.android.core.base.newlogger.api.LogManager;
import cn.ralneza.android.core.base.newlogger.upload.IAutoUploadLogListener;
import cn.ralneza.android.core.base.newlogger.upload.UploadConstant;
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress;

import com.brinovel.libbase.info.TinDeviceInfo;

import java.util.HashMap;

import timber.log.Timber;

public class TinRemoteLog {



    /**
     * 初始化日志服务，游客模式下会使用UDID的标记上传日志
     * */
    public static void initRemoteLog() {
        String appIdentifier = TinDeviceInfo.udid();
        // updateUserID later replaces this prefix with either the user ID or a guest prefix.
        String fileKeyPrefix = "oldSherlock";
        LogManager.INSTANCE.initXLog(appIdentifier,fileKeyPrefix, UploadConstant.UploadEnv.ENV_RELEASE, 14,60L, null);
    }


    public static void updateUserID(String userID) {
        HashMap<String,String>extraData = new HashMap<>();
        // userId goes into the extra data even when it is null or empty; only the file key prefix
        // differs between the guest and signed-in cases.
        extraData.put("userId",userID);
        LogManager.INSTANCE.setExtraData(extraData);
        if (userID == null || userID.equals("")) {
            LogManager.INSTANCE.updateFileKeyPrefix("oldSherlockGuest");
        } else {
            LogManager.INSTANCE.updateFileKeyPrefix(userID);
        }
    }


    public static void debug(String tag, String text) {
        // The tag is set on the shared logger right before each line, so the line carries the tag
        // passed in.
        GeneralLogger.INSTANCE
                .setTag(tag)
                .d(text);
    }

    public static void info(String tag, String text) {
        GeneralLogger.INSTANCE
                .setTag(tag)
                .i(text);
    }

    public static void warn(String tag, String text) {
        GeneralLogger.INSTANCE
                .setTag(tag)
                .w(text);
    }

    public static void error(String tag, String text) {
        GeneralLogger.INSTANCE
                .setTag(tag)
                .e(text);
    }

    public static void reportLog() {
        // The same marker goes to both Timber and the remote log, marking where a manual upload
        // was requested.
        Timber.d("JoJo  >>>--------------      手动上传日志分割线  --------------<<<");
        GeneralLogger.INSTANCE
                .setTag("JoJo")
                .i("JoJo  >>>--------------      手动上传日志分割线  --------------<<<");
        // The upload runs asynchronously: progress updates are ignored, and failure and success
        // are only logged through Timber.
        LogManager.INSTANCE.uploadLogFile(new IAutoUploadLogListener() {
            @Override
            public void update(@NonNull UploadProgress uploadProgress) {

            }

            @Override
            public void failure(@NonNull String s, @NonNull String s1) {
                Timber.e("getLogSalvageConfig " + "上传日志信息失败：" + "filePath:" + s + "  " + "errorMessage:" + s1);
            }

            @Override
            public void success() {
                Timber.d("JoJo  >>>" + "  上传日志信息成功");
            }
        });

    }

}
