/*
 * Full-screen, non-cancellable dialog that shows a splash drawable chosen by orientation. onCreate
 * schedules a SplashDismissTask after splashDurationSeconds. The task closes the dialog and
 * notifies the listener.
 */
package com.fenterex.lib.moudle.startup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.fenterex.lib.utils.AppStateUtils;
import com.fenterex.lib.utils.ResUtils;

public class SplashDialog extends Dialog {

    private int splashDurationSeconds = 3;
    private boolean keepOpen = false;
    SplashEndListener listener;

    public SplashDialog(Context context, int duration) {
        super(context, ResUtils.getStyleId(context, "LSDialogStyle.Common"));
        this.splashDurationSeconds = duration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        // -1 is MATCH_PARENT for both width and height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        content.setLayoutParams(params);
        this.setContentView(content);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        if (keepOpen == false) {
            this.dismiss();
        }
        if (AppStateUtils.isPortrait(getContext())) {
            content.setBackgroundResource(ResUtils.getDrawableId(getContext(), "ls_splash_port"));
        } else {
            content.setBackgroundResource(ResUtils.getDrawableId(getContext(), "ls_splash_land"));
        }

        // The duration in seconds is scaled to milliseconds, e.g. 3 becomes 3000. The handler uses
        // the looper of the thread running onCreate.
        new Handler().postDelayed(new SplashDismissTask(this), splashDurationSeconds * 1000);
    }

    public void setListener(SplashEndListener listener) {
        this.listener = listener;
    }
}
