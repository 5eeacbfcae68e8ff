/*
 * Handles a tap on a row of the saved-account list. It closes the popup first, then copies that
 * row's account and password from the popup's accountList into the login fields.
 */
package com.fenterex.lib.moudle.login.view.popview;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fenterex.lib.utils.Logger;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
	final AccountPopup accountPopup;
	final EditText usernameField;
final EditText passwordField;

		AccountItemClickListener(AccountPopup accountPopup, EditText usernameField, EditText passwordField) {
				this.accountPopup = accountPopup;
				this.usernameField = usernameField;
				this.passwordField = passwordField;
				}
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (accountPopup.popupWindow != null) {
					accountPopup.popupWindow.dismiss();
					}
					Logger.w("---initPopWindows---uid="+accountPopup.accountList.get(position).getAccount());

					// position indexes accountList directly, so the adapter must show this same
					// list in the same order that AccountPopup read from UserStore, or the wrong
					// account is filled in.
					usernameField.setText(accountPopup.accountList.get(position).getAccount());
					passwordField.setText(accountPopup.accountList.get(position).getPassword());
					usernameField.setGravity(Gravity.CENTER_VERTICAL);
					passwordField.setGravity(Gravity.CENTER_VERTICAL);
					}

}
