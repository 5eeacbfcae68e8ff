/*
 * Dispatches clicks on the register form by comparing the view against its fields and forwarding
 * each action to the LoginPresenter.
 */
package com.fenterex.lib.moudle.login.view;

import android.text.TextUtils;
import android.view.View;

import com.fenterex.lib.utils.ToastUtil;

class RegisterClickListener implements View.OnClickListener {
	final RegisterFormView formView;

	RegisterClickListener(RegisterFormView formView) {
		this.formView = formView;
	}

	public void onClick(View view) {
		if (view == formView.backToLoginButton) {
			if (formView.activity != null) {
				formView.listener.switchTab(formView.activity,
						LoginRegisterActivity.STATE_LOGIN);
			}
		} else if (view == formView.registerButton) {
			String pwdString = formView.pwdEdit.getText().toString();
			// Accepts 6 to 20 characters inclusive: a 5-character password is rejected with a
			// toast, 6 or 20 pass, and 21 is rejected. Only the length is checked here, not which
			// characters are used.
			if (TextUtils.isEmpty(pwdString) || pwdString.length() < 6
					|| pwdString.length() > 20) {
				ToastUtil.toast(formView.getContext(), "请输入6~20位的字母或数字作为密码");
				return;
			}
			formView.listener.login(formView.pwdEdit);
		} else if (view == formView.qaView) {
			formView.listener.showQuestionPage();
		} else if (view == formView.protocolView) {
			formView.listener.showTerms();
		}
	}
}
