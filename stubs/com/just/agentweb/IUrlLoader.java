/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: loads a URL into the AgentWeb's WebView.
 */
package com.just.agentweb;

public interface IUrlLoader {
    void loadUrl(String url);
}
