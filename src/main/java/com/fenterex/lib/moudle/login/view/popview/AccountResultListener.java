/*
 * Takes results from the account list adapter and writes them into the login form. A success
 * bundle fills the username and password fields, a failure clears both, refreshAccounInfo sets
 * them from plain strings, and refreshView makes the extra view visible.
 */
package com.fenterex.lib.moudle.login.view.popview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.fenterex.lib.core.LSResultListener;
import com.fenterex.lib.utils.Logger;

class AccountResultListener implements LSResultListener {
	final AccountPopup accountPopup;
	final EditText usernameField;
final EditText passwordField;
final View viewToShow;

		AccountResultListener(AccountPopup accountPopup, EditText usernameField, EditText passwordField, View viewToShow) {
				this.accountPopup = accountPopup;
				this.usernameField = usernameField;
				this.passwordField = passwordField;
				this.viewToShow = viewToShow;
				}
					@Override
					public void onSuccess(Bundle bundle) {
					Logger.w("点击了下拉帐号");
					Logger.w("uname="+ bundle.getString("uname"));
					// Values come from the bundle keys uname and upwd; a missing key yields null,
					// which setText shows as empty text.
					usernameField.setText(bundle.getString("uname"));
					passwordField.setText(bundle.getString("upwd"));
					usernameField.setGravity(Gravity.CENTER_VERTICAL);
					passwordField.setGravity(Gravity.CENTER_VERTICAL);

					}

					@Override
					public void onFailture(int code, String message) {
					usernameField.setText("");
					passwordField.setText("");
					}

					@Override
					public void refreshView() {
					viewToShow.setVisibility(View.VISIBLE);
					}

					@Override
					public void refreshAccounInfo(String uname, String upwd) {
					Logger.w("刷新登录信息");
					usernameField.setText(uname);
					passwordField.setText(upwd);
					}

}
