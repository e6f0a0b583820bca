/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: the base of the project's web view clients. With
 * interceptUnkownUrl, a link that is not http(s), file, data, about or javascript is not loaded in the page:
 * an app that handles it is opened unless the open-other-page way is DISALLOW. A main-frame error shows the
 * AgentWeb's error layout.
 */
package com.just.agentweb;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb agentWeb;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request == null ? null : request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (agentWeb == null || !agentWeb.interceptUnknownUrl || url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.matches("(?i)https?|file|data|about|javascript")) {
            return false;
        }
        if (agentWeb.openOtherPageWays != DefaultWebClient.OpenOtherPageWays.DISALLOW && view != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                view.getContext().startActivity(intent);
            }
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (agentWeb != null && request != null && request.isForMainFrame()) {
            agentWeb.showErrorView();
        }
    }
}
