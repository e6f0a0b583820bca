package com.quanozo.saassdkh5.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.quanozo.saassdkh5.IEllaReaderControl;
import com.quanozo.saassdkh5.IEllaReaderUse;
import com.quanozo.saassdkh5.utils.LogUtils;
import com.quanozo.saassdkh5.utils.ThreadUtils;

/**
 * The H5 reader: the book's web package in a WebView, the caller's controller view on top. The page
 * reports its events through the "EllaReader" JavaScript bridge; the controller drives the page
 * through the same-named functions of its "ellaReader" object.
 */
public class EllaReaderActivity extends AppCompatActivity implements IEllaReaderControl {

    private WebView webView;
    private IEllaReaderUse readerUse;
    private int currentPage = 1;
    private int totalPage = 0;
    private String bookKey;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readerUse = ReaderLauncher.getReaderUse();
        ReaderConfig config = ReaderLauncher.getReaderConfig();
        if (readerUse == null || config == null) {
            LogUtils.e("EllaReaderActivity started without a reader");
            finish();
            return;
        }
        ReaderLauncher.attach(this);

        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.addJavascriptInterface(new ReaderBridge(), "EllaReader");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                dispatch("loading-start");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (bookKey != null) {
                    view.evaluateJavascript("window.ellaBookKey='" + bookKey + "'", null);
                }
                dispatch("loading-end");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    readerUse.onError(String.valueOf(IEllaReaderUse.ELLA_ERROR_WEBVIEW_ERR),
                            String.valueOf(error.getDescription()));
                }
            }
        });
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View custom = readerUse.genCustomView(this);
        if (custom != null) {
            root.addView(custom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setContentView(root);

        dispatch("reader-start");
        loadBook(config);
        readerUse.onControllerReady(this);
    }

    /**
     * Loads the book's H5 package with its key, read type and start page.
     */
    void loadBook(ReaderConfig config) {
        if (webView == null) {
            return;
        }
        currentPage = Math.max(config.getReadPage(), 1);
        String url = Uri.parse(config.getResource()).buildUpon()
                .appendQueryParameter("bookCode", config.getBookCode())
                .appendQueryParameter("readType", config.getType())
                .appendQueryParameter("page", String.valueOf(currentPage))
                .build().toString();
        bookKey = config.getEncryptedKey();
        webView.loadUrl(url);
    }

    private void dispatch(String eventName) {
        if (readerUse != null) {
            readerUse.onEventState(new ReaderEventState(eventName, currentPage, totalPage));
        }
    }

    private void call(String script) {
        if (webView != null) {
            webView.evaluateJavascript("window.ellaReader && window.ellaReader." + script, null);
        }
    }

    @Override
    public void setReadMode(String mode) {
        call("setReadMode('" + mode + "')");
    }

    @Override
    public void previousPage() {
        call("previousPage()");
    }

    @Override
    public void nextPage() {
        call("nextPage()");
    }

    @Override
    public void gotoPage(int page) {
        call("gotoPage(" + page + ")");
    }

    @Override
    public void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void pause() {
        call("pause()");
        dispatch("book-paused");
    }

    @Override
    public void resume() {
        call("resume()");
        dispatch("book-resumed");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (readerUse != null) {
            readerUse.onExit();
        }
        ReaderLauncher.detach(this);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /** Called by the book page on the main thread's behalf. */
    private class ReaderBridge {
        @JavascriptInterface
        public void onEvent(String eventName, int page, int total) {
            ThreadUtils.runOnMain(() -> {
                currentPage = page;
                totalPage = total;
                dispatch(eventName);
            });
        }
    }
}
