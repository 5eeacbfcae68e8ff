/*
 * Dims the small float to 80% opacity and slides it half the logo width off its docked edge.
 * FloatHandler posts it 300 ms after handling message 1000, and it acts only on API 12 and up.
 */
package com.fenterex.lib.moudle.login.view.popview;

import com.fenterex.lib.utils.VersionUtils;

class HalfHideTask implements Runnable {
	final FloatHandler handler;

		HalfHideTask(FloatHandler handler) {
				this.handler = handler;
				}
					public void run() {
					float translX = 0;
					if (VersionUtils.isUpOrEqualVersion(12)) {
					//处理到半隐藏
					int width = handler.floatView.logoView.getMeasuredWidth();
					float alpha = 1f * 4 / 5;
					// Integer division: a 101-pixel logo gives a 50-pixel shift.
					translX = width / 2;
					if (FloatView.dockedLeft) {
					//修改透明度,使悬浮窗不隐藏,但是只显示一半
					handler.floatView.smallLayout.animate().alpha(alpha).translationX(-translX);
					} else {
					handler.floatView.smallLayout.setTranslationX(0);
					handler.floatView.smallLayout.animate().alpha(alpha).translationX(translX);
					}
					}

					}

}
