/*
 * Builds the account login form. initView inflates the layout, looks up its widgets and pre-fills
 * credentials from saved preferences or the stored user list, and initData then attaches one
 * shared click listener. Its package-private fields are read directly by LoginFormClickListener,
 * which forwards actions to the AccountLoginPresenter supplied through setListener. fillAccount
 * lets the hosting activity replace the credentials later.
 */
package com.fenterex.lib.moudle.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenterex.lib.model.login.LSUser;
import com.fenterex.lib.moudle.login.adapter.BaseView;
import com.fenterex.lib.moudle.login.presenter.AccountLoginPresenter;
import com.fenterex.lib.utils.ResUtils;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.utils.UserStore;
import com.fenterex.lib.utils.prefs.LoginPrefs;

import java.util.List;

public class LoginFormView extends BaseView {

	EditText accountEdit;
	EditText pwdEdit;
    View accountLayout;
	Button loginButton;
	Button goRegisterButton;
	View qaView;
	ImageView accountMoreImage;
	View forgotPwdView;
	AccountLoginPresenter listener;
	private List<LSUser> users;
	LoginRegisterActivity activity;

	public LoginFormView(Context context) {
		super(context);
	}

	@Override
	public void initView(Context context) {
		// activity stays null when the context is not LoginRegisterActivity, and the click
		// listener then ignores the register button.
		if (context instanceof LoginRegisterActivity) {
			activity = (LoginRegisterActivity) context;
		}
		LayoutInflater.from(getContext()).inflate(
				ResUtils.getLayout(getContext(), "ls_view_login"), this);
		forgotPwdView = findViewById(ResUtils.getId(getContext(),
				"text_login_forgot_pwd"));
		accountLayout = findViewById(ResUtils.getId(getContext(),
				"ls_account_layout"));
		qaView = findViewById(ResUtils.getId(getContext(), "img_qa"));
		accountMoreImage = (ImageView) findViewById(ResUtils.getId(getContext(),
				"ls_img_account_more"));
		goRegisterButton = (Button) findViewById(ResUtils.getId(getContext(),
				"btn_login_go_register"));
		accountEdit = (EditText) findViewById(ResUtils.getId(getContext(),
				"edit_login_account"));
		pwdEdit = (EditText) findViewById(ResUtils.getId(getContext(), "edit_login_pwd"));
		loginButton = (Button) findViewById(ResUtils.getId(getContext(), "btn_login"));
		// Must run after the edit fields are found, since it writes into them and sets the
		// register button's visibility.
		loadSavedAccount();
		// Moves the cursor to the end of the pre-filled text instead of the start.
		accountEdit.setSelection(accountEdit.getText().length());
		pwdEdit.setSelection(pwdEdit.getText().length());
	}

	@Override
	public void initData() {
		// Needs every button found in initView, so initView must have run first or the calls below
		// throw on a null field.
		LoginFormClickListener clickListener = new LoginFormClickListener(this);
		goRegisterButton.setOnClickListener(clickListener);
		qaView.setOnClickListener(clickListener);
		accountMoreImage.setOnClickListener(clickListener);
		forgotPwdView.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
	}

	public void fillAccount(String account,String password) {
		accountEdit.setText(account);
		pwdEdit.setText(password);
		accountEdit.setSelection(accountEdit.getText().length());
		pwdEdit.setSelection(pwdEdit.getText().length());
	}

	/**
	 * Returns true only when both fields hold at least one character; whitespace-only input counts
	 * as filled since nothing is trimmed. On failure it shows an error toast and returns false.
	 */
	final boolean validateInput() {
		if ((!TextUtils.isEmpty(accountEdit.getText()))
				&& (!TextUtils.isEmpty(pwdEdit.getText()))) {
			return true;
		}
		ToastUtil.toast(getContext(), "帐号或密码不能为空");
		return false;
	}

	public void setListener(AccountLoginPresenter listener) {
		this.listener = listener;
	}

	// Prefer the last login, else the most recently stored user; hide register once 10 users exist
	private void loadSavedAccount() {
		String lastLoginAccount = LoginPrefs.getAccount(context);
		String lastLoginPwd = LoginPrefs.getLoginPwd(context);
		users = UserStore.readUsers(context);
		// Either value being empty falls back to the stored list: a saved account with an empty
		// password is ignored and the last entry of users is used instead. With no stored users
		// the fields keep whatever the layout put in them.
		if (lastLoginAccount.equals("") || "".equals(lastLoginPwd)) {
			if (users != null && users.size() > 0) {
				accountEdit.setText(users.get(users.size() - 1).getAccount());
				pwdEdit.setText(users.get(users.size() - 1).getPassword());
			}
		} else {
			accountEdit.setText(lastLoginAccount);
			pwdEdit.setText(lastLoginPwd);
		}

		// INVISIBLE keeps the button's space in the layout, so the form does not shift; a null
		// list counts as fewer than ten users.
		if (users != null && users.size() >= 10) {
			goRegisterButton.setVisibility(View.INVISIBLE);
		} else {
			goRegisterButton.setVisibility(View.VISIBLE);
		}
	}
}
