/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: the base of the project's chrome clients, handed to the
 * WebView as is.
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
