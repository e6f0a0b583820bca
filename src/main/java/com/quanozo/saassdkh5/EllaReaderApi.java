/*
 * Public entry point of the reader SDK, shared through a lazily created singleton. `startReader`
 * checks the listener, context, sign and whether a reader is already open, and reports each
 * failure on the main thread. It then calls `ReaderAuthorizer.authorize`; on success it reports
 * the read type and modes and launches the reader. `refreshReader` runs the same authorization but
 * preloads the reader instead of launching it. Static helpers switch logging and cancel pending
 * network requests.
 */
package com.quanozo.saassdkh5;

import android.content.Context;
import android.text.TextUtils;

import com.quanozo.saassdkh5.net.business.listener.IRefreshReaderListener;
import com.quanozo.saassdkh5.net.business.listener.ValueListener;
import com.quanozo.saassdkh5.ui.ReaderConfig;
import com.quanozo.saassdkh5.ui.ReaderLauncher;
import com.quanozo.saassdkh5.utils.DeviceUtils;
import com.quanozo.saassdkh5.utils.LogUtils;
import com.quanozo.saassdkh5.utils.ThreadUtils;

import java.util.HashSet;

public class EllaReaderApi {

    /**
     * Forwards to the caller's listener; the checks in `startReader` call it through
     * `ThreadUtils.runOnMain`, so the error arrives on the main thread.
     */
    private void reportError(String code, String msg, IEllaReaderUse use) {
        use.onError(code, msg);
    }

    /**
     * Holder idiom: the instance is created on the first `getInstance` call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final EllaReaderApi instance = new EllaReaderApi();
    }

    public static EllaReaderApi getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Despite the name, this sets logging on or off instead of returning a value.
     */
    public static void isDebug(boolean isDebug) {
        LogUtils.setEnabled(isDebug);
    }

    /**
     * Cancels every pending `SecureApiClient` request, including authorizations still in flight.
     */
    public static void release() {
        SecureApiClient.cancelAll();
    }

    /**
     * 获得SDK内部产生的设备唯一标识
     */
    public String getDeviceId() {
        // The same cached key is sent as `deviceCode` in each authorization request.
        return DeviceUtils.getCacheKey();
    }

    // 获得SDK的版本号
    public String getSdkVersion() {
        return "1.0.5";
    }

    public void startReader(Context context, String sign, IEllaReaderUse use) {
        this.startReader(context, sign, null, use);
    }

    /**
     * 鉴权成功后打开阅读器
     *
     * @param context
     * @param sign     书籍签名
     * @param resource 书籍资源，为空时使用服务端返回的资源
     */
    public void startReader(Context context, String sign, String resource, IEllaReaderUse use) {
        // With no listener there is nowhere to report to, so the failure is only logged.
        if (use == null) {
            LogUtils.e("IEllaReaderUse should not be null");
            return;
        }
        // 参数检查
        if (context == null) {
            ThreadUtils.runOnMain(() -> reportError(String.valueOf(IEllaReaderUse.ELLA_ERROR_PARAM),
                    "context should not be null", use));
            LogUtils.e("context should not be null");
            return;
        }

        // 参数检查
        if (TextUtils.isEmpty(sign)) {
            ThreadUtils.runOnMain(() -> {
                reportError(String.valueOf(IEllaReaderUse.ELLA_ERROR_PARAM),
                        "sign should not be null", use);
            });
            LogUtils.e("sign should not be null");
            return;
        }

        // 阅读器已打开时不再重复打开
        if (ReaderLauncher.isReaderActive()) {
            // Refuses a second reader while one is active and reports code 1043.
            ThreadUtils.runOnMain(() -> reportError(String.valueOf(IEllaReaderUse.ELLA_ERROR_ALREADY_IN_READER),
                    "EllaReaderActivity is active, should exit first...", use));
            LogUtils.e("EllaReaderActivity is active, should exit first...");
            return;
        }
        // `ReaderAuthorizer` posts both outcomes to the main thread, so `launch` runs there; the
        // success callback fires before launch and gets its own copy of the read modes.
        ReaderAuthorizer.authorize(sign, resource, new ValueListener<ReaderConfig>() {
            @Override
            public void onResult(ReaderConfig readerConfig) {
                use.onAuthenticationSuccess(readerConfig.getType(), new HashSet<>(readerConfig.getReadModes()));
                ReaderLauncher.launch(context, use, readerConfig);
            }

            @Override
            public void onError(String code, String msg) {
                use.onError(code, msg);
            }
        });
    }

    /**
     * 预先进行书籍授权，并预加载
     */
    public void refreshReader(String sign, IRefreshReaderListener readerListener) {
        refreshReader(sign, null, readerListener);
    }

    /**
     * Unlike `startReader`, nothing is checked here, and the listener may be null; preload still
     * runs after a successful authorization when no listener is given.
     */
    public void refreshReader(String sign, String resource, IRefreshReaderListener readerListener) {
        ReaderAuthorizer.authorize(sign, resource, new ValueListener<ReaderConfig>() {
            @Override
            public void onResult(ReaderConfig readerConfig) {
                if (readerListener != null) {
                    readerListener.onAuthenticationSuccess(readerConfig.getType(),
                            new HashSet<>(readerConfig.getReadModes()));
                }
                // 对目标进行预加载
                ReaderLauncher.preload(readerConfig);
            }

            @Override
            public void onError(String code, String msg) {
                if (readerListener != null) {
                    readerListener.onError(code, msg);
                }
            }
        });
    }

}
