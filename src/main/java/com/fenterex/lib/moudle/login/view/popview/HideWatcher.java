/*
 * Background loop that hides the small float once it has been idle for hideDelayMs, running until
 * FloatView.stopped is set.
 */
package com.fenterex.lib.moudle.login.view.popview;

class HideWatcher implements Runnable {
	final FloatView floatView;

		HideWatcher(FloatView floatView) {
				this.floatView = floatView;
				}
					public void run() {
					while (!floatView.stopped) {
					try {
					if (System.currentTimeMillis() - floatView.lastActiveTime >= floatView.hideDelayMs) {

					if (FloatView.smallFloatVisible) {
					floatView.alphaHideSmallFloat();
					}
					}
					} catch (Exception e) {
					e.printStackTrace();
					}
					}
					}

}
