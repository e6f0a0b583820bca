/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: settings applied to the WebView by the builder.
 */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings<T extends WebSettings> {
    IAgentWebSettings toSetting(WebView webView);

    T getWebSettings();
}
