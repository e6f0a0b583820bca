package com.jaltetro.lib.webview.interceptor;

import android.net.Uri;
import android.webkit.WebView;

/**
 * 网页地址拦截链：返回 true 表示已处理，WebView 不再加载
 */
public interface IUrlInterceptor {

    boolean interceptor(WebView webView, Uri uri);

    void setNextInterceptor(IUrlInterceptor interceptor);

    IUrlInterceptor getNextInterceptor();
}
