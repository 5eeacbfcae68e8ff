/*
 * Background task for the register-success screen: it hides the soft keyboard, then posts message
 * 0 to the view's handler, which completes entering the game.
 */
package com.fenterex.lib.moudle.login.view;

import android.os.Message;

class EnterGameRunnable implements Runnable {
	final RegisterSuccessView view;

	EnterGameRunnable(RegisterSuccessView view) {
		this.view = view;
	}

	public void run() {
		try {
			view.hideSoftInput(this.view.contentView);
			Message message = new Message();
			message.what = 0;
			view.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
