/*
 * Toast helpers. toast shows a short system toast, on the UI thread when given an activity, and
 * mctoast shows a long toast using the library's own layout after a delay.
 */
package com.fenterex.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {

    public static void toast(Context context, String message) {
        // A null or empty message shows nothing.
        if (message == null || "".equals(message)) {
            return;
        }
        // An activity shows the toast on its UI thread through ToastMessageTask; any other context
        // shows it directly with the application context, and failures are only printed.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ToastMessageTask(context, message));
        } else {
            try {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The context must be able to inflate the ls_view_toast layout, which needs a TextView with
     * the id message. The time argument is the delay in milliseconds before the main looper shows
     * the toast, and the display length is set to long on every call.
     */
    public static void mctoast(Context context, String message, long time) {
        Toast toast = new Toast(context); //context为上下文
        View layout = LayoutInflater.from(context).inflate(ResUtils.getLayoutRes(context, "ls_view_toast"), null);
        //通过自定义布局ID找到布局中TextView('message')对象
        TextView msg = (TextView) layout.findViewById(ResUtils.getIdRes(context, "message"));
        msg.setText(message); //设置提示文本
        toast.setView(layout); //设置Toast要显示的view对象，上面已经加载过该view了
        toast.setDuration(Toast.LENGTH_LONG);//调节Toast时长

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ToastShowTask(toast),time);
    }
}
