/*
 * Full-screen activity that hosts a BaseCommonWebView, loads the URL passed in the launching
 * Intent and finishes without a transition animation. Back presses step back through web history
 * and close the activity only when none is left; the view's close and home-return requests reach
 * this activity through WebViewCloseListener.
 */
package com.fenterex.lib.views.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.fenterex.lib.views.weidgets.BaseCommonWebView;

public class WebViewActivity extends Activity {

    BaseCommonWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, which requestWindowFeature
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setFinishOnTouchOutside(false);
        ViewCompat.setElevation(findViewById(android.R.id.content), 10);

        getIntent().getStringExtra("key_title");    //获取Intent中的参数
        // A missing "key_url" extra yields null, which is handed to both the listener and load.
        final String url = getIntent().getStringExtra("key_url");

        webView = new BaseCommonWebView(this);
        webView.setWebViewCloseCallBack(new WebViewCloseListener(this, url));
        setContentView(webView);
        webView.load(url);

    }

    @Override
    public void onBackPressed() {
        if (webView.getProgressWebView().canGoBack()) {
            webView.getProgressWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the down event while tracking it leaves the release to Activity's default
            // onKeyUp, which then calls onBackPressed.
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
