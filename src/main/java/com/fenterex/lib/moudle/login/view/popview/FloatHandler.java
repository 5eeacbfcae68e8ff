/*
 * Main-thread handler for the floating button. Message 1000, sent by the idle watcher, makes the
 * small float visible and 300 ms later starts the half-hide slide. Message 1010, sent on a click,
 * opens the user centre.
 */
package com.fenterex.lib.moudle.login.view.popview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.fenterex.lib.navigation.ActivityLauncher;
import com.fenterex.lib.utils.Logger;

class FloatHandler extends Handler {
	final FloatView floatView;

		FloatHandler(FloatView floatView, Looper mainLooper) {
				super(mainLooper);
				this.floatView = floatView;
		}

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 1000://显示小的悬浮窗
					{
						// Returns before any work if the small layout was not found at inflation.
						if (floatView.smallLayout == null) {
							return;
						}
						if (floatView.smallLayout.getVisibility() != View.VISIBLE) {
							floatView.setSmallFloatVisible(true);
						}
						postDelayed(new HalfHideTask(this), 300L);
						break;
					}
					case 1010: {
						Logger.d("MSG_STATIC_FLOAT_CLICK");
						ActivityLauncher.openMyCenter(floatView.context);
						break;
					}
				}
			}
}
