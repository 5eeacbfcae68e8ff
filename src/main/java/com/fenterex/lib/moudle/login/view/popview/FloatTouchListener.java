/*
 * Drag and tap handling for the floating logo. Down records the touch offset inside the view and
 * the raw screen point, each raw Y reduced by the status bar height. Moves drag the window with
 * the finger. Up counts as a click when the finger moved under 10 pixels on both axes, otherwise
 * the window docks.
 */
package com.fenterex.lib.moudle.login.view.popview;

import android.view.MotionEvent;
import android.view.View;

class FloatTouchListener implements View.OnTouchListener {
	final FloatView floatView;

		FloatTouchListener(FloatView floatView) {
				this.floatView = floatView;
				}
					public boolean onTouch(View view, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
					floatView.downX = event.getX();
					floatView.downY = event.getY();
					floatView.downRawX = event.getRawX();
					floatView.downRawY = event.getRawY() - floatView.getStatusBarHeight();
					floatView.touchX = event.getRawX();
					floatView.touchRawY = event.getRawY() - floatView.getStatusBarHeight();
					break;
					}
					case MotionEvent.ACTION_MOVE: {
					floatView.touchX = event.getRawX();
					floatView.touchRawY = event.getRawY() - floatView.getStatusBarHeight();
					floatView.snapToSide(false);
					break;
					}
					case MotionEvent.ACTION_UP:
					// Down at (200, 500) and up at (206, 497) is a click. Up at (215, 500) is a
					// drag, and the window docks to the nearer side.
					boolean click = ((Math.abs(Math.abs(floatView.downRawX) - Math.abs(floatView.touchX)) < 10)
					&& (Math.abs(Math.abs(floatView.downRawY) - Math.abs(floatView.touchRawY)) < 10));
					if (click) {
					floatView.setSmallFloatVisible(false);
					// On a click the window jumps to the edge on the touch's side before message
					// 1010 opens the menu.
					if (floatView.touchX > (FloatViewManager.screenWidth / 2)) {
					floatView.layoutParams.x = FloatViewManager.screenWidth;
					} else {
					floatView.layoutParams.x = 0;
					}
					FloatViewManager.getInstance().updateViewLayout(floatView.layoutParams);
					//发送点击主按钮打开界面的消息
					floatView.uiHandler.sendEmptyMessage(1010);
					} else {
					//根据点击的位置将悬浮窗吸附于屏幕两边
					floatView.snapToSide(true);
					}
					break;
					default:
					break;
					}
					return true;
					}

}
