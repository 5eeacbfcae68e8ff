/*
 * Builds the registration form, whose only input is a password pre-filled with a generated value.
 * initView inflates the layout, finds the widgets and wires the show-password checkbox; initData
 * then gives the buttons one shared RegisterClickListener, which reads the package-private fields
 * and calls the LoginPresenter set through setListener.
 */
package com.fenterex.lib.moudle.login.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fenterex.lib.moudle.login.adapter.BaseView;
import com.fenterex.lib.moudle.login.presenter.LoginPresenter;
import com.fenterex.lib.utils.DeviceInfoUtils;
import com.fenterex.lib.utils.ResUtils;

public class RegisterFormView extends BaseView {

	Button backToLoginButton;
	Button registerButton;
	private CheckBox pwdToggle;
	EditText pwdEdit;
	View qaView;
	View protocolView;
	LoginPresenter listener;
	LoginRegisterActivity activity;

	public RegisterFormView(Context context) {
		super(context);
	}

	@Override
	public void initView(Context context) {
		// activity is needed by the back-to-login button; it stays null for other contexts, and
		// that button then does nothing.
		if (context instanceof LoginRegisterActivity) {
			activity = (LoginRegisterActivity) context;
		}
		LayoutInflater.from(getContext()).inflate(
				ResUtils.getLayout(getContext(), "ls_view_register"), this);
		backToLoginButton = (Button) findViewById(ResUtils.getId(getContext(),
				"btn_register_back_login"));
		registerButton = (Button) findViewById(ResUtils.getId(getContext(),
				"btn_register"));
		pwdToggle = (CheckBox) findViewById(ResUtils.getId(getContext(),
				"ls_checkbox_pwd"));
		pwdEdit = (EditText) findViewById(ResUtils.getId(getContext(), "edit_pwd"));
		qaView = findViewById(ResUtils.getId(getContext(), "img_qa"));
		protocolView = findViewById(ResUtils.getId(getContext(),
				"text_register_protocol"));
		// The generated value is only a starting point; whatever the field holds on register must
		// still pass the 6 to 20 length check.
		pwdEdit.setText(DeviceInfoUtils
				.generateRandomDigits(context, 6));
		pwdToggle.setOnCheckedChangeListener(new PasswordToggleListener(this));
	}

	@Override
	public void initData() {
		// Needs the buttons found in initView, so initView must have run first.
		RegisterClickListener clickListener = new RegisterClickListener(this);
		backToLoginButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		qaView.setOnClickListener(clickListener);
		protocolView.setOnClickListener(clickListener);
	}

	public void setListener(LoginPresenter listener) {
		this.listener = listener;
	}
}
