/*
 * Bridges BaseCommonWebView's callbacks to WebViewActivity: closing finishes the activity, and
 * returning home reloads the start URL through the activity's package-visible webView field.
 */
package com.fenterex.lib.views.activitys;

import com.fenterex.lib.views.weidgets.BaseCommonWebView;

class WebViewCloseListener implements BaseCommonWebView.WebViewCloseCallBack {
    WebViewCloseListener(WebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    final WebViewActivity activity;
    final String url;

    @Override
    public void onClosed() {
        activity.finish();
    }

    @Override
    public void backToHome() {
        activity.webView.load(url);
    }
}
