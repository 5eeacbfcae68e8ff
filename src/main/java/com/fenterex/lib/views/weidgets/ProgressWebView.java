package com.fenterex.lib.views.weidgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for the SDK's pages. It tells its callback whether there is history to go back to and
 * the page title, and lets a page ask to close or go home through the script object "lssdk"
 * (lssdk.closeWeb(), lssdk.backToHome()).
 */
public class ProgressWebView extends WebView {

    private ViewVisibilityCallback callback;
    private boolean needClearHistory = false;

    public ProgressWebView(Context context) {
        super(context);
        init();
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (needClearHistory) {
                    needClearHistory = false;
                    clearHistory();
                }
                if (callback != null) {
                    if (canGoBack()) {
                        callback.setVisible();
                    } else {
                        callback.setGone();
                    }
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (callback != null) {
                    callback.getWebTitle(title);
                }
            }
        });
        addJavascriptInterface(new PageBridge(), "lssdk");
    }

    public void setViewVisibilty(ViewVisibilityCallback callback) {
        this.callback = callback;
    }

    /**
     * Drops the history once the next page has loaded, so a new tab starts without a back step.
     */
    public void setNeedClearHistory(boolean needClearHistory) {
        this.needClearHistory = needClearHistory;
    }

    public void setWebViewLoadUrl(String url) {
        if (url != null && !"".equals(url)) {
            loadUrl(url);
        }
    }

    /**
     * Script calls arrive on a background thread and are handed to the view's thread.
     */
    public final class PageBridge {
        @JavascriptInterface
        public void closeWeb() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.closeWeb();
                    }
                }
            });
        }

        @JavascriptInterface
        public void backToHome() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.backToHome();
                    }
                }
            });
        }
    }

    public interface ViewVisibilityCallback {
        void setGone();

        void setVisible();

        void closeWeb();

        void backToHome();

        void getWebTitle(String title);
    }
}
