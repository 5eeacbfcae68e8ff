/*
 * Floating logo button added to a window by FloatViewManager. Creating it inflates the layout,
 * fades the logo in and starts a HideWatcher thread. Once the view has been idle for hideDelayMs,
 * that thread posts message 1000 to the main-thread FloatHandler, which dims and half-hides the
 * small layout. Touches go through FloatTouchListener, which writes the coordinates here and calls
 * snapToSide to move the window. dockedLeft and smallFloatVisible are static, so HalfHideTask,
 * HideWatcher and FloatMenuActivity share them.
 */
package com.fenterex.lib.moudle.login.view.popview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ResUtils;
import com.fenterex.lib.utils.VersionUtils;

import java.lang.reflect.Field;

/**
 * 全局悬浮按钮 在FloatView 中,smallLayout代表相对较小的视图
 */

public class FloatView extends LinearLayout {
    Context context;
    private long checkIntervalMs = 500;
    /**
     * The edge the view last docked to; HalfHideTask slides left or right according to it.
     */
    static boolean dockedLeft = true;
    public static boolean smallFloatVisible = true;

    ImageView logoView;
    /**
     * Compared against lastActiveTime by HideWatcher on its own thread.
     */
    long hideDelayMs = 1000;
    long lastActiveTime = System.currentTimeMillis();
    private Thread watchThread;
    /**
     * Checked on each pass of HideWatcher's loop; stopWatcher sets it to end that thread.
     */
    boolean stopped = false;
    Handler uiHandler;

    public float touchRawY;
    public float downY;
    /**
     * Shared by all instances; 0 means the height has not been found yet.
     */
    private static int statusBarHeight;


    /**
     * Raw screen X of the latest touch, also used to choose the docking side.
     */
    float touchX;
    float downRawY;
    float downRawX;
    /**
     * downX and downY are the touch offset inside the view; subtracting them keeps the grip point
     * under the finger while dragging.
     */
    float downX;

    //向windows中添加view时的参数
    WindowManager.LayoutParams layoutParams;
    //较小视图
    View smallLayout;

    public FloatView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //通过inflate方法根据xml给FloatView添加视图
        inflater.inflate(ResUtils.getLayoutId(context, "ls_view_float_btn"), this);

        Logger.d("init float view");
        smallLayout = findViewByName("ls_float_layout_small");
        logoView = (ImageView) findViewByName("ls_float_img_small_logo");
        // Only the logo has the touch listener, so touches elsewhere in the layout do not drag the
        // window.
        logoView.setOnTouchListener(new FloatTouchListener(this));

        showLogo();
        createHandler();
    }



    @TargetApi(12)
    private void showLogo() {
        if (logoView == null) {
            return;
        }
        logoView.setAlpha(0);
        logoView.setRotation(0);
        logoView.setScaleX(0.0f);
        logoView.setScaleY(0.0f);
        //渐显并放大的动画
        logoView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(400);
        // The idle count starts at the fade-in, so the first hide comes about hideDelayMs after
        // creation.
        updateLastActiveTime();
        watchThread = new Thread(new HideWatcher(this));
        if (!watchThread.isAlive()) {
            watchThread.start();
        }
    }

    @TargetApi(12)
    private void createHandler() {
        // Built on the main looper, so messages posted from the watcher thread run on the UI
        // thread.
        uiHandler = new FloatHandler(this, context.getMainLooper());
    }

    public void stopWatcher() {
        if (watchThread != null) {
            stopped = true;
            try {
                watchThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void alphaHideSmallFloat() {
        Logger.d("alphaHideSmallFloat todo ...");
        // Clearing the flag stops the watcher from posting again until something sets it back to
        // true.
        uiHandler.sendEmptyMessage(1000);
        FloatView.smallFloatVisible = false;
    }

    private void updateLastActiveTime() {
        lastActiveTime = System.currentTimeMillis();
    }


    @TargetApi(14)
    final void setSmallFloatVisible(boolean visible) {

        // Undoes any scale, fade, rotation or slide left by HalfHideTask before the visibility
        // change.
        smallLayout.setScaleX(1.0f);
        smallLayout.setScaleY(1.0f);
        //透明度
        smallLayout.setAlpha(1.0f);
        //旋转角度
        smallLayout.setRotation(0);
        //控件在X轴上的偏移量
        smallLayout.setTranslationX(0);

        smallLayout.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            //打开动画
            smallLayout.setVisibility(VISIBLE);
            smallLayout.animate().alpha(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300);
            updateLastActiveTime();
            FloatView.smallFloatVisible = true;
        } else {
            //关闭并取消动画
            smallLayout.setVisibility(GONE);
            updateLastActiveTime();
            FloatView.smallFloatVisible = true;
            smallLayout.animate().cancel();
            smallLayout.animate().setListener(null);
        }
    }

    private View findViewByName(String name) {
        try {
            //通过资源的名字获取资源的id
            int id = ResUtils.getViewId(context, name);
            return findViewById(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @TargetApi(14)
    public void snapToSide(boolean shouldDock) {

        // With touchX 300 and downX 20, the window's x becomes 280.
        layoutParams.x = (int) ((touchX - downX));//向x轴方向移动的距离
        layoutParams.y = (int) ((touchRawY - downY));//向Y轴方向移动的距离

        // For a screen width of 1080, touchX below 540 docks left at x 0 and above 540 docks right
        // at 1080; exactly 540 keeps the dragged x.
        if (shouldDock) {
            //视图在中线位置左边
            if (touchX < (FloatViewManager.screenWidth / 2)) {
                layoutParams.x = 0;
                dockedLeft = true;
                //视图在中线位置右边
            } else if (touchX > (FloatViewManager.screenWidth / 2)) {
                layoutParams.x = FloatViewManager.screenWidth;
                dockedLeft = false;
                if (VersionUtils.isUpOrEqualVersion(14)) {
                    smallLayout.setTranslationX(0);
                }
            }
            FloatView.smallFloatVisible = true;
        }
        if (VersionUtils.isUpOrEqualVersion(14)) {
            // Cancels a running half-hide and restores full size and opacity, so a moved view is
            // fully shown.
            smallLayout.animate().setListener(null).cancel();
            //重置
            smallLayout.setScaleX(1.0f);
            smallLayout.setScaleY(1.0f);
            smallLayout.setAlpha(1.0f);
            smallLayout.setRotation(0);
            smallLayout.setTranslationX(0);
        }
        updateLastActiveTime();
        //更新view
        FloatViewManager.getInstance().updateViewLayout(layoutParams);
    }

    /**
     * Must be called before the first touch, because snapToSide and the click path write into
     * these params. It only stores them; window updates go through FloatViewManager.
     */
    public void setLayoutParams(WindowManager.LayoutParams params) {
        this.layoutParams = params;
    }

    /**
     * 获得statusBar的高
     */
    final int getStatusBarHeight() {
        // Reads the platform status bar dimension by reflection. On failure the value stays 0, so
        // the lookup is tried again on the next call.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
