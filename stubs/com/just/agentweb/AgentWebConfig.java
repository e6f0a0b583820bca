/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: debug() turns on WebView contents debugging.
 */
package com.just.agentweb;

import android.webkit.WebView;

public final class AgentWebConfig {
    private AgentWebConfig() {
    }

    public static void debug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
