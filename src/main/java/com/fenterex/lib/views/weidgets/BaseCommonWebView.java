/*
 * Compound view that inflates a layout found by name through ResUtils and wires a back button, a
 * close button and a title around a ProgressWebView. The ProgressWebView reports page changes
 * through a ViewVisibilityCallback that toggles the back button, updates the title and can close
 * the view. Closing destroys the web view and then notifies the WebViewCloseCallBack set by the
 * host. The isAlipayShow flag, raised by the web view's backToHome report, makes the next back tap
 * ask the host to reload its home page instead of navigating history.
 */
package com.fenterex.lib.views.weidgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterex.lib.utils.ResUtils;

public class BaseCommonWebView extends LinearLayout implements View.OnClickListener {
    private String title;
    View backBtn;
    private View closeBtn;
    ProgressWebView progressWebView;
    private TextView titleView;
    /**
     * Set only by ProgressWebView's backToHome report and cleared by the next back-button tap.
     */
    boolean isAlipayShow = false;

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null)
            titleView.setText(title);
    }


    WebViewCloseCallBack callback;

    public void setWebViewCloseCallBack(WebViewCloseCallBack back) {
        this.callback = back;
    }

    public ProgressWebView getProgressWebView() {
        return progressWebView;
    }

    public BaseCommonWebView(Context context) {
        super(context);
        initView(context);
    }

    public BaseCommonWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseCommonWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // The ls_webview_common layout must contain the four ids looked up below; both buttons get
        // listeners right away, so a missing button id throws NullPointerException here.
        LayoutInflater.from(getContext()).inflate(ResUtils.getLayout(getContext(), "ls_webview_common"), this);
        progressWebView = (ProgressWebView) findViewById(ResUtils.getId(getContext(), "webview_common"));
        backBtn = findViewById(ResUtils.getId(getContext(), "img_webview_back"));
        closeBtn = findViewById(ResUtils.getId(getContext(), "img_webview_close"));
        titleView = (TextView) findViewById(ResUtils.getId(getContext(), "text_webview_title"));
        backBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        progressWebView.setViewVisibilty(new ProgressWebView.ViewVisibilityCallback() {
            @Override
            public void setGone() {
                backBtn.setVisibility(GONE);
            }

            @Override
            public void setVisible() {
                backBtn.setVisibility(VISIBLE);
            }

            @Override
            public void getWebTitle(String title) {
                setTitle(title);
            }

            @Override
            public void closeWeb() {
                if (progressWebView != null) {
                    progressWebView.destroy();
                    if (callback != null) {
                        callback.onClosed();
                    }
                }
            }

            @Override
            public void backToHome() {
                isAlipayShow = true;
            }
        });

    }


    @Override
    public void onClick(View view) {
        if (view == backBtn) {
           // Back-tap priority is pending home return first, then web history, then closing
           // through closeBtn.performClick, which runs the close branch below.
           if (isAlipayShow) {
                isAlipayShow = false;
                callback.backToHome();
                backBtn.setVisibility(GONE);
            } else if (progressWebView != null && progressWebView.canGoBack()) {
                progressWebView.goBack();
            } else {
                closeBtn.performClick();
            }
        } else if (view == closeBtn) {
            // The web view is destroyed before the host is told, so by the time onClosed runs the
            // ProgressWebView can no longer be used.
            if (progressWebView != null) {
                progressWebView.destroy();
                if (callback != null) {
                    callback.onClosed();
                }
            }
        }
    }

    public void load(String url) {
        // Does nothing when the web view was not found in the layout.
        if (progressWebView != null)
            progressWebView.setWebViewLoadUrl(url);
    }

    public interface WebViewCloseCallBack {
        void onClosed();
        void backToHome();
    }
}
