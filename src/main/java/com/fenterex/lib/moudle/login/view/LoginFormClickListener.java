/*
 * Routes every click on the login form to the presenter by comparing the clicked view against the
 * form's fields, so one listener instance serves all five buttons.
 */
package com.fenterex.lib.moudle.login.view;

import android.view.View;

class LoginFormClickListener implements View.OnClickListener {
	final LoginFormView formView;

	LoginFormClickListener(LoginFormView formView) {
		this.formView = formView;
	}

	public void onClick(View view) {
		if (view == formView.goRegisterButton) {
			// Switching to the register tab needs the hosting activity, which is only set when the
			// form was built inside LoginRegisterActivity.
			if (null != formView.activity)
				formView.listener.switchTab(formView.activity,
						LoginRegisterActivity.STATE_REGISTER);
		} else {
			if (view == formView.qaView) {
				this.formView.listener.showQuestionPage();
			} else {
				if (view == formView.accountMoreImage) {
					formView.listener.showPopView(formView.accountLayout,
							formView.accountEdit, formView.pwdEdit,
							formView.accountMoreImage, formView.goRegisterButton);
				} else {
					if (view == formView.forgotPwdView) {
						// The account is trimmed, so surrounding spaces are not passed on to the
						// forgot-password page.
						formView.listener.openForgetPassword(formView.accountEdit
								.getText().toString().trim());
					} else {
						if (view == formView.loginButton) {
							// Login is sent only when both fields are non-empty; otherwise
							// validateInput has already shown a toast.
							if (this.formView.validateInput()) {
								formView.listener.loginWithAccount(
										formView.accountEdit, formView.pwdEdit);
							}
						}
					}
				}
			}
		}
	}
}
