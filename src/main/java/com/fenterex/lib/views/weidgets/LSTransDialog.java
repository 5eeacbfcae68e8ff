/*
 * Builds a BaseCommonWebView as its whole content, sizes its window from getDialogSize, and acts
 * as that view's close callback.
 */
package com.fenterex.lib.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.fenterex.lib.utils.AppStateUtils;
import com.fenterex.lib.utils.ResUtils;

import java.util.HashMap;

/**
 * Notice dialog: shows one URL's page and closes from its close control or when the page asks.
 */
public class LSTransDialog extends Dialog implements BaseCommonWebView.WebViewCloseCallBack {

    private String url;
    private BaseCommonWebView webView;

    public LSTransDialog(Context context) {
        super(context, ResUtils.getStyle(context, "LSDialog"));
    }

    /**
     * Must be called before the first show, because onCreate loads url once then; a later value is
     * used only by backToHome.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        HashMap<String, Object> size = AppStateUtils.getDialogSize(getContext(), 10, 2, 10, 2, "NoticeDialog");
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = (Integer) size.get("width");
        wl.height = (Integer) size.get("height");
        getWindow().setAttributes(wl);
        webView = new BaseCommonWebView(getContext());
        webView.setWebViewCloseCallBack(this);
        setContentView(webView);
        webView.load(url);
    }

    @Override
    public void onClosed() {
        // Called by the web view when the page asks to close.
        dismiss();
    }

    @Override
    public void backToHome() {
        // Reloads the starting url instead of walking back through history.
        webView.load(url);
    }
}
