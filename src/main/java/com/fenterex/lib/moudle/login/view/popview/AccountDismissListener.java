/*
 * Restores the account dropdown's arrow icon to its down-facing drawable when the account popup
 * closes. The drawable is looked up by name in the popup context's package.
 */
package com.fenterex.lib.moudle.login.view.popview;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fenterex.lib.utils.ResUtils;

class AccountDismissListener implements PopupWindow.OnDismissListener {
	final AccountPopup accountPopup;
	final ImageView imageView;

	AccountDismissListener(AccountPopup accountPopup, ImageView imageView) {
		this.accountPopup = accountPopup;
		this.imageView = imageView;
	}

	public void onDismiss() {
		// The icon may be null, as buildPopup also allows, and then nothing changes.
		if (imageView != null) {
			imageView.setImageResource(ResUtils.getResId(
					"ls_user_set_down_bg_down", "drawable",
					accountPopup.context.getPackageName(), accountPopup.context));
		}
	}

}
