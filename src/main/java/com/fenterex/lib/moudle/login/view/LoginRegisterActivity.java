/*
 * Hosts the login, register and register-success screens in one full-screen activity, swapping a
 * single content container between them with switchView. The starting screen comes from the
 * view_state intent extra, each swap builds a fresh view with a new presenter, and viewState
 * records the current screen so back presses behave per screen.
 */
package com.fenterex.lib.moudle.login.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.model.RuntimeFlags;
import com.fenterex.lib.moudle.login.presenter.AccountLoginPresenter;
import com.fenterex.lib.moudle.login.presenter.LoginPresenter;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ResUtils;
import com.fenterex.lib.utils.prefs.LoginPrefs;

public class LoginRegisterActivity extends Activity {

	/**
	 * States are 1, 2 and 3 in order; callers pass them to switchView and as the view_state extra.
	 */
	public static int STATE_LOGIN = 1;
	public static int STATE_REGISTER = STATE_LOGIN + 1;
	public static int STATE_REGISTER_SUCCESS = STATE_REGISTER + 1;
	public static String VIEW_STATE_EXTRA = "view_state";

	private ViewGroup contentLayout;
	private LoginFormView loginForm;
	private RegisterFormView registerForm;
	private RegisterSuccessView registerSuccessView;
	private int viewState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.e("LoginRegisterActivity onCreate()");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResUtils.getLayout(this, "activity_login"));
		// Touches outside the window do not finish the activity.
		setFinishOnTouchOutside(false);
		ViewCompat.setElevation(findViewById(android.R.id.content), 10);
		contentLayout = (ViewGroup) findViewById(ResUtils.getId(getApplicationContext(), "layout_login_register_content"));
		// Without the extra the activity opens on the login form, state 1.
		viewState = getIntent().getIntExtra(VIEW_STATE_EXTRA, STATE_LOGIN);
		switchView(viewState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refill the login form with the stored account after it changed elsewhere
		if (RuntimeFlags.needRefresh) {
			if(null != loginForm) {
				String account = LoginPrefs.getAccount(this);
				String pwd = LoginPrefs.getLoginPwd(this);
				Logger.w("LoginRegisterActivity--account:"+account);
				loginForm.fillAccount(account,pwd);
			}
			// Cleared after use so the refill happens once each time the flag is set.
			RuntimeFlags.needRefresh = false;
		}
	}

	public void switchView(int state) {
		// Returns before any state change when the layout has no container, so viewState keeps its
		// earlier value.
		if (null == contentLayout) {
			return;
		}
		contentLayout.removeAllViews();
		if (state == STATE_LOGIN) {
			loginForm = new LoginFormView(this);
			loginForm.setListener(new AccountLoginPresenter(this, this));
			contentLayout.addView(loginForm);
		} else if (state == STATE_REGISTER) {
			registerForm = new RegisterFormView(this);
			registerForm.setListener(new LoginPresenter(this, this));
			contentLayout.addView(registerForm);
		} else if (state == STATE_REGISTER_SUCCESS) {
			registerSuccessView = new RegisterSuccessView(this);
			contentLayout.addView(registerSuccessView);
		}
		// An unknown state leaves the container empty but is still recorded.
		viewState = state;
	}

	@Override
	public void onBackPressed() {
		// Back is ignored on the register and register-success views
		if (viewState == STATE_REGISTER_SUCCESS) {
			return;
		} else if (viewState == STATE_REGISTER) {
			return;
		}
		// From the login screen, back first reports a cancelled login to the global listener, then
		// closes the activity.
		CoreData.getInstance().getListener().login(LSListener.CODE_CANCEL_LOGIN,
				"取消登录");
		super.onBackPressed();
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0, 0 turns off the window transition animation on close.
		overridePendingTransition(0, 0);
	}
}
