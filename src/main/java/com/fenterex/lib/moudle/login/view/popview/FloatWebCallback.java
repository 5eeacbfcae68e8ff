/*
 * Relays events from the menu's ProgressWebView to FloatMenuActivity. It toggles the back button,
 * sets the backToHome flag that the next back-button click checks, and copies page titles into the
 * title bar.
 */
package com.fenterex.lib.moudle.login.view.popview;

import android.view.View;

import com.fenterex.lib.views.weidgets.ProgressWebView.ViewVisibilityCallback;

class FloatWebCallback implements ViewVisibilityCallback {
	final FloatMenuActivity activity;

		FloatWebCallback(FloatMenuActivity activity) {
				this.activity = activity;
				}
					@Override
					public void setGone() {
					activity.backButton.setVisibility(View.GONE);
					}

					@Override
					public void setVisible() {
					activity.backButton.setVisibility(View.VISIBLE);
					}

					@Override
					public void closeWeb() {

					}


					@Override
					public void backToHome() {
					activity.backToHome = true;
					}

					@Override
					public void getWebTitle(String title) {
					activity.setTitle(title);
					}
}
