/*
 * Callbacks that a host implements to take part in a reader session: a custom view, the
 * authorization result, errors, the control handle, event states and exit. The constants are error
 * codes that reach `onError` as decimal strings.
 */
package com.quanozo.saassdkh5;

import android.app.Activity;
import android.view.View;

import com.quanozo.saassdkh5.ui.ReaderEventState;

import java.util.Set;

public interface IEllaReaderUse {

    /**
     * Codes are passed as `String.valueOf` of these ints; `ReaderAuthorizer` can also send 1010
     * when the reply is null.
     */
    int ELLA_ERROR_NO_PERMISSION = 1040;// 无阅读权限
    int ELLA_ERROR_NO_RESOURCE = 1041;// 无书籍资源
    int ELLA_ERROR_PARAM = 1042;//错误的输入参数
    int ELLA_ERROR_ALREADY_IN_READER = 1043;//阅读器已打开
    int ELLA_ERROR_WEBVIEW_ERR = 1044;//WebView 错误

    // 生成自定义 View
    View genCustomView(Activity activity);

    // 授权成功后回调，返回阅读方式与可用模式
    void onAuthenticationSuccess(String readType, Set<String> allowModes);

    //有关错误，可以从IEllaReaderUse的静态常量中查询
    void onError(String code, String msg);

    // 当阅读器具备可操作性时回调
    void onControllerReady(IEllaReaderControl control);

    void onEventState(ReaderEventState state);

    // 退出回调
    void onExit();

}
