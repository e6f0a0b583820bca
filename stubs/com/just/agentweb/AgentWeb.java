/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: the builder puts the given (or a new) WebView into the
 * given parent, applies the settings, hands the project's WebViewClient and WebChromeClient to the WebView
 * and loads the URL. On a main-frame error the error layout given to setMainFrameErrorView covers the page;
 * its refresh view reloads. The progress indicator and the security type are taken and not drawn or used.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class AgentWeb {
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebView mWebView;
    private final ViewGroup mParent;
    private final int mErrorLayout;
    private final int mErrorClickId;
    private View mErrorView;
    private PermissionInterceptor mPermissionInterceptor;
    final boolean interceptUnknownUrl;
    final DefaultWebClient.OpenOtherPageWays openOtherPageWays;

    private AgentWeb(AgentBuilder b) {
        mWebView = b.webView != null ? b.webView : new WebView(b.activity);
        mParent = b.parent;
        mErrorLayout = b.errorLayout;
        mErrorClickId = b.errorClickId;
        mPermissionInterceptor = b.permissionInterceptor;
        interceptUnknownUrl = b.interceptUnknownUrl;
        openOtherPageWays = b.openOtherPageWays;
        if (b.settings != null) {
            b.settings.toSetting(mWebView);
            if (b.settings instanceof AbsAgentWebSettings) {
                ((AbsAgentWebSettings) b.settings).bindAgentWebSupport(this);
            }
        }
        if (b.webViewClient != null) {
            if (b.webViewClient instanceof WebViewClient) {
                ((WebViewClient) b.webViewClient).agentWeb = this;
            }
            mWebView.setWebViewClient(b.webViewClient);
        }
        if (b.webChromeClient != null) {
            mWebView.setWebChromeClient(b.webChromeClient);
        }
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mParent.addView(mWebView, b.layoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    public IUrlLoader getUrlLoader() {
        return url -> {
            hideErrorView();
            mWebView.loadUrl(url);
        };
    }

    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public void destroy() {
        mParent.removeView(mWebView);
        hideErrorView();
        mWebView.destroy();
    }

    void showErrorView() {
        if (mErrorLayout == 0 || mErrorView != null) {
            return;
        }
        mErrorView = LayoutInflater.from(mParent.getContext()).inflate(mErrorLayout, mParent, false);
        View refresh = mErrorClickId == 0 ? null : mErrorView.findViewById(mErrorClickId);
        (refresh != null ? refresh : mErrorView).setOnClickListener(v -> {
            hideErrorView();
            mWebView.reload();
        });
        mParent.addView(mErrorView);
    }

    private void hideErrorView() {
        if (mErrorView != null) {
            mParent.removeView(mErrorView);
            mErrorView = null;
        }
    }

    /** Every stage of the builder chain, from with() to go(). */
    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebView webView;
        private IAgentWebSettings<?> settings;
        private android.webkit.WebViewClient webViewClient;
        private android.webkit.WebChromeClient webChromeClient;
        private int errorLayout;
        private int errorClickId;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private PermissionInterceptor permissionInterceptor;
        private boolean interceptUnknownUrl;
        private AgentWeb agentWeb;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.layoutParams = lp;
            return this;
        }

        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings<?> settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickViewId;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            this.permissionInterceptor = interceptor;
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public AgentBuilder createAgentWeb() {
            agentWeb = new AgentWeb(this);
            return this;
        }

        public AgentBuilder ready() {
            return this;
        }

        public AgentWeb get() {
            return agentWeb;
        }

        public AgentWeb go(String url) {
            if (url != null && !url.isEmpty()) {
                agentWeb.getUrlLoader().loadUrl(url);
            }
            return agentWeb;
        }
    }
}
