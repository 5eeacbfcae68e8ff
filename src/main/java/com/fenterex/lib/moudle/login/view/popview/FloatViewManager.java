/*
 * Lazily created singleton that owns one floating view and its overlay window parameters. prepare
 * records the context and window manager, builds the LayoutParams once or restores the last saved
 * position, then posts FloatViewShowTask to the main looper, which calls addFloatView to attach
 * the view. updateViewLayout moves the view and remembers its x and y, so a later prepare reuses
 * them. hideFloatView detaches the view but keeps it and its params, while destroyFloatView drops
 * both, so the next prepare builds new params at the top-left corner. The attached flag keeps the
 * view from being added or removed twice.
 */
package com.fenterex.lib.moudle.login.view.popview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.utils.Logger;

public class FloatViewManager {

    /**
     * True while floatView is added to the window manager; addFloatView and hideFloatView check it
     * before calling addView or removeView.
     */
    private boolean attached = false;
    private final String tag = "-----FloatViewManager-----";
    private static volatile FloatViewManager instance;
    /**
     * Display width captured in prepare. It is static so other code can read it without the
     * instance, and it stays 0 until prepare has run.
     */
    public static int screenWidth = 0;

    /**
     * Last position passed to updateViewLayout; prepare copies it into reused params so the window
     * reappears where it was left.
     */
    public int posX = 0;
    public int posY = 0;

    /**
     * The position is saved before the window manager call, so it is kept even if that call
     * throws, for example when the view is not attached; exceptions are only printed.
     */
    public void updateViewLayout(WindowManager.LayoutParams params) {
        try {
            this.posX = params.x;
            this.posY = params.y;
            windowManager.updateViewLayout(floatView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the window manager on first use, falling back to the CoreData context when the
     * caller passes null; later calls return the cached one whatever context is given.
     */
    private WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            if (context == null)
                context = CoreData.getInstance().getContext();
            windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }


    private Context context = null;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private FloatView floatView;
    private boolean permissionDenied = false;


    /**
     * Double-checked locking on the class; the volatile field makes the created instance visible
     * to other threads.
     */
    public static FloatViewManager getInstance() {
        if (instance == null) {
            synchronized (FloatViewManager.class) {
                if (instance == null) {
                    instance = new FloatViewManager();
                }
            }
        }
        return instance;
    }


    // 私有构造
    private FloatViewManager() {

    }

    /**
     * Must run before addFloatView, which reads the context and layoutParams set here.
     */
    public void prepare(Context context) {
        this.context = context;
        if (windowManager == null) {
            windowManager = getWindowManager(context);
        }
        try {

            screenWidth = windowManager.getDefaultDisplay().getWidth();
            windowManager.getDefaultDisplay().getHeight();
            // Params are built only once. Later calls only write back the saved position, so the
            // other settings persist until destroyFloatView clears them.
            if (layoutParams == null) {
                // 设置window type
                layoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                // Overlay type chosen by API level: application overlay on 26 and up, system alert
                // on 19 to 25, phone window on 18 and below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                layoutParams.format = PixelFormat.RGBA_8888;
                // Not focusable, so key input keeps going to the app window beneath the float.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                layoutParams.x = 0;
                layoutParams.y = 0;
            } else {
                layoutParams.x = this.posX;
                layoutParams.y = this.posY;
            }

            // 在主线程中添加悬浮窗
            Handler uiHandler = new Handler(this.context.getMainLooper());
            // Attaching is done on the main looper because callers may be on another thread.
            uiHandler.post(new FloatViewShowTask(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread through FloatViewShowTask. On API 23 and up without overlay
     * permission it only sets permissionDenied and still tries to add the view; a failing addView
     * is caught and leaves attached false, so a later call tries again.
     */
    final void addFloatView() {

        // 6.0及以上没有悬浮窗权限时仅做标记
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            try {
                if (!permissionDenied) {
                    permissionDenied = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The view is reused across hide and show and is only rebuilt after destroyFloatView.
        if (floatView == null) {
            floatView = new FloatView(context);
        }


        // Replaces the MATCH_PARENT size set in prepare so the window wraps the view's content.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;// 设置宽高
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        floatView.setLayoutParams(layoutParams);

        if (!attached) {
            try {
                getWindowManager(context).addView(floatView, layoutParams);
                attached = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Detaches the view but keeps floatView and layoutParams, so the next prepare shows it again
     * at the saved position. Does nothing if the manager was never prepared or the view was never
     * built.
     */
    public void hideFloatView() {
        Logger.d("hideFloatView");
        if (windowManager == null || floatView == null) {
            return;
        }
        try {
            if (attached) {
                getWindowManager(context).removeView(floatView);
                attached = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops the view's watcher, removes the view while ignoring any failure (it may already be
     * hidden), and then drops the view and params; the next prepare starts again at 0,0.
     */
    public void destroyFloatView() {
        if (windowManager == null || floatView == null) {
            return;
        }

        floatView.stopWatcher();
        try {
            getWindowManager(context).removeView(floatView);
        } catch (Exception e) {
        }
        attached = false;
        floatView.removeAllViews();
        floatView = null;
        layoutParams = null;
    }
}
