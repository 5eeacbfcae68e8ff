/*
 * Side-sheet activity opened from the floating button, holding a web view and three bottom tabs
 * that each load a fixed URL. On creation it clears FloatView.smallFloatVisible and sets
 * RuntimeFlags.floatMenuOpen; finish clears floatMenuOpen, and onDestroy resets both. The chosen
 * tab is saved through LoginPrefs, so the next opening starts on it. The web view reports
 * back-button visibility, titles and back-to-home requests through FloatWebCallback, which writes
 * into backButton, backToHome and the title view.
 */
package com.fenterex.lib.moudle.login.view.popview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.lib.config.ApiUrls;
import com.fenterex.lib.model.RuntimeFlags;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ResUtils;
import com.fenterex.lib.utils.prefs.LoginPrefs;
import com.fenterex.lib.views.weidgets.ProgressWebView;

/**
 * 悬浮菜单通用界面，包括我、礼包、更多
 */
public class FloatMenuActivity extends Activity implements View.OnClickListener {

    /**
     * Shown or hidden by the web view's callback; package-private so FloatWebCallback can reach
     * it.
     */
    View backButton;//返回按钮
    /**
     * Set by the page's back-to-home callback; the next back-button click then returns to tab 1
     * instead of going back in history.
     */
    boolean backToHome = false; //是否返回首页
    private ProgressWebView webView;//内置浏览窗口
    private TextView titleView;//标题

    private ImageView userIcon, giftIcon, moreIcon;
    private View userLayout, giftLayout, moreLayout;
    private TextView userText, giftText, moreText;

    private String selectedColor = "#FF5A00"; //橙色
    private String normalColor = "#939393"; //灰色

    /**
     * Starts at 1, so a saved tab of 1 takes the already-selected path in selectTab.
     */
    public int selectedTab = 1; //1代表我，2代表礼包，3代表更多
    private String currentUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        // The window is anchored to the left edge, and a touch outside it finishes the activity.
        window.setGravity(Gravity.LEFT);
        this.setFinishOnTouchOutside(true);
        setContentView(ResUtils.getLayoutId(this, "activity_float_menu"));
        // While false, the idle watcher posts no hide messages, so the float stays put while the
        // menu is open.
        FloatView.smallFloatVisible = false;
        RuntimeFlags.floatMenuOpen = true;
        initViews();
        int type = getIntent().getIntExtra("key_view_type", 1);
        // This local shadows the selectedTab field. With a saved tab of 2 and the field still 1,
        // the gift tab opens on ApiUrls.giftCenterUrl. A saved tab of 1 equals the field, so only
        // the highlight is applied and the URL from the key_url extra is loaded.
        int selectedTab = LoginPrefs.getFloatState(this);
        currentUrl = getIntent().getStringExtra("key_url");
        Logger.d("FloatMenuActivity,type:"+ type+" url:"+ currentUrl);
        selectTab(selectedTab);
    }


    private void initViews() {

        backButton = findViewById(ResUtils.getViewId(this, "img_webview_back"));

        webView = (ProgressWebView) findViewById(ResUtils.getViewId(this, "webview_common_my"));
        titleView = (TextView) findViewById(ResUtils.getViewId(this, "text_webview_title"));
        //下面的tag
        userIcon = (ImageView) findViewById(ResUtils.getViewId(this, "img_float_menu_user"));
        giftIcon = (ImageView) findViewById(ResUtils.getViewId(this, "img_float_menu_gift"));
        moreIcon = (ImageView) findViewById(ResUtils.getViewId(this, "img_float_menu_more"));
        userText = (TextView) findViewById(ResUtils.getViewId(this, "text_float_menu_user"));
        giftText = (TextView) findViewById(ResUtils.getViewId(this, "text_float_menu_gift"));
        moreText = (TextView) findViewById(ResUtils.getViewId(this, "text_float_menu_more"));

        userLayout = findViewById(ResUtils.getViewId(this, "layout_float_menu_user"));
        giftLayout = findViewById(ResUtils.getViewId(this, "layout_float_menu_gift"));
        moreLayout = findViewById(ResUtils.getViewId(this, "layout_float_menu_more"));
        userIcon.setImageResource(getResourceId("ls_icon_float_user_selected"));
        userLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);


        backButton.setOnClickListener(this);
        //设置控件显示隐藏回调
        webView.setViewVisibilty(new FloatWebCallback(this));
    }

    private void loadUrl(String url) {
        // The history-clear request is made before every load, including a reload of the same tab.
        webView.setNeedClearHistory(true);
        webView.setWebViewLoadUrl(url);
    }


    // 修改标题
    final void setTitle(String title) {
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
    }


    private void selectTab(int tab) {
        // Re-selecting the current tab only re-applies the text highlight and reloads currentUrl;
        // icons and the saved preference stay as they are.
        if (selectedTab == tab) {
            if (selectedTab == 1) {
                highlightUserTab();
            } else if (selectedTab == 2) {
                highlightGiftTab();
            } else if (selectedTab == 3) {
                highlightMoreTab();
            }
            loadUrl(currentUrl);
            return;
        }
        selectedTab = tab;
        // Each case saves the tab, picks its URL and marks exactly one icon selected. A tab
        // outside 1 to 3 still updates selectedTab but matches no case, so the previous URL is
        // reloaded.
        switch (tab) {
            case 1:
                LoginPrefs.setFloatState(this, 1);
                currentUrl = ApiUrls.myCenterUrl;
                userIcon.setImageResource(getResourceId("ls_icon_float_user_selected"));
                giftIcon.setImageResource(getResourceId("ls_icon_float_gift"));
                moreIcon.setImageResource(getResourceId("ls_icon_float_more"));
                highlightUserTab();
                break;
            case 2:
                LoginPrefs.setFloatState(this, 2);
                currentUrl = ApiUrls.giftCenterUrl;
                userIcon.setImageResource(getResourceId("ls_icon_float_user"));
                giftIcon.setImageResource(getResourceId("ls_icon_float_gift_selected"));
                moreIcon.setImageResource(getResourceId("ls_icon_float_more"));
                highlightGiftTab();
                break;
            case 3:
                LoginPrefs.setFloatState(this, 3);
                currentUrl = ApiUrls.moreUrl;
                userIcon.setImageResource(getResourceId("ls_icon_float_user"));
                giftIcon.setImageResource(getResourceId("ls_icon_float_gift"));
                moreIcon.setImageResource(getResourceId("ls_icon_float_more_selected"));
                highlightMoreTab();
                break;
        }
        loadUrl(currentUrl);
    }

    private int getResourceId(String icon) {
        return ResUtils.getDrawableId(this, icon);
    }


    //返回键处理
    @Override
    public void onBackPressed() {
        // Back walks the web history first and closes the activity only when no earlier page
        // remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        FloatView.smallFloatVisible = true;
        RuntimeFlags.floatMenuOpen = false;
    }


    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // 如果背景设置的是h5的跳回首页功能，则点击gone掉按钮

            if (backToHome) {
                // A home request from the page switches to tab 1 and hides the back button.
                // Clearing the flag makes the next click go back in history again.
                backToHome = false;
                //跳回首页
                selectTab(1);
                backButton.setVisibility(View.GONE);
                //gone掉按钮
            } else if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (v == userLayout) {
            //点击导航栏用户自动就进入首页
            selectTab(1);
        } else if (v == giftLayout) {
            selectTab(2);
        } else if (v == moreLayout) {
            selectTab(3);
        }
    }

    private void highlightUserTab() {
        userText.setTextColor(Color.parseColor(selectedColor));
        giftText.setTextColor(Color.parseColor(normalColor));
        moreText.setTextColor(Color.parseColor(normalColor));
    }


    private void highlightGiftTab() {
        userText.setTextColor(Color.parseColor(normalColor));
        giftText.setTextColor(Color.parseColor(selectedColor));
        moreText.setTextColor(Color.parseColor(normalColor));
    }

    private void highlightMoreTab() {
        userText.setTextColor(Color.parseColor(normalColor));
        giftText.setTextColor(Color.parseColor(normalColor));
        moreText.setTextColor(Color.parseColor(selectedColor));
    }


    @Override
    public void finish() {
        super.finish();
        // Cleared here as well as in onDestroy, so the flag drops as soon as finishing starts. The
        // left_in and left_out animations replace the default exit transition.
        RuntimeFlags.floatMenuOpen = false;
        //退出Activity的时候就将标志为置为默认
        overridePendingTransition(ResUtils.getAnimId(this, "left_in"), ResUtils.getAnimId(this, "left_out"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key-down is consumed and tracked, so the matching key-up reaches the
                // default handling, which calls onBackPressed.
                event.startTracking();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
