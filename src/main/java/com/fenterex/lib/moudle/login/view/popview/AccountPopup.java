/*
 * Shows and hides a dropdown of saved accounts beneath the username field of a login form. The
 * first toggle builds the PopupWindow, reading the accounts from UserStore and wiring a list view
 * with an item-click listener, a dismiss listener and an adapter callback; later toggles reuse
 * that window and list. Showing flips the arrow icon to its up drawable, and any dismissal runs
 * AccountDismissListener, which flips it back. The context must be an Activity, because its layout
 * inflater is taken for the adapter.
 */
package com.fenterex.lib.moudle.login.view.popview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenterex.lib.core.LSResultListener;
import com.fenterex.lib.model.login.LSUser;
import com.fenterex.lib.moudle.login.adapter.AccountAdapter;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ResUtils;
import com.fenterex.lib.utils.UserStore;

import java.util.List;

public class AccountPopup {
	/**
	 * The window, context and account list are package-private so the listener classes in this
	 * package can read them.
	 */
	PopupWindow popupWindow;
	Context context;
	private LSResultListener resultListener;
	private AccountAdapter accountAdapter;
	List<LSUser> accountList;
	public AccountPopup(Context context) {
		this.context = context;
	}

	public void toggle(View rootView, EditText usernameField,
			EditText passwordField, ImageView imageView, View viewToShow) {

		if (popupWindow != null) {
			if (!popupWindow.isShowing()) {
				imageView.setImageResource(ResUtils.getResId("ls_user_set_down_bg_up",
						"drawable", context.getPackageName(), context));
				imageView.invalidate();
				//SDK版本大于等于24
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
					int[] location = new int[2];
					rootView.getLocationInWindow(location);
					popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, location[0],
							location[1] + usernameField.getHeight());
				} else {
					// 添加popupWindow露出位置  实现下拉效果
					popupWindow.showAsDropDown(rootView);
				}
			} else {
				popupWindow.dismiss();
			}
		} else {
			buildPopup(rootView, usernameField, passwordField, imageView,
					viewToShow);
			if (!popupWindow.isShowing()) {
				imageView.invalidate();
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
					int[] location = new int[2];
					rootView.getLocationInWindow(location);
					popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, location[0],
							location[1] + usernameField.getHeight());
				} else {
					// 添加popupWindow露出位置  实现下拉效果
					popupWindow.showAsDropDown(rootView);
				}
			} else {
				popupWindow.dismiss();
			}
		}
	}

	private void buildPopup(View rootView, EditText usernameField,
			EditText passwordField, ImageView imageView, View viewToShow) {
		if (imageView != null) {
			imageView.setImageResource(ResUtils.getResId("ls_user_set_down_bg_up",
					"drawable", context.getPackageName(), context));
		}
		// accountList is read from UserStore only when the popup is first built, so later toggles
		// show the same list.
		accountList = UserStore.readUsers(context);
		
		Logger.w("accountList=" + accountList);
		if (null != accountList) {
			for (int i = 0; i < accountList.size(); i++) {
				Logger.w("accountList--uid=" +accountList.get(i).getAccount());
			}

		}
		ListView listView = new ListView(context);
		listView.setCacheColorHint(Color.WHITE);
		listView.setFocusable(false);
		listView.setOnItemClickListener(new AccountItemClickListener(this, usernameField, passwordField));
		// Popup width copies the root view's width, so the root must already be laid out; before
		// layout getWidth returns 0.
		popupWindow = new PopupWindow(listView, rootView.getWidth(),
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(createCircleBackground());
		popupWindow.setFocusable(true);// 获取焦点
		// 设置外部可触摸
		popupWindow.setOutsideTouchable(true);

		popupWindow.setOnDismissListener(new AccountDismissListener(this, imageView));
		// This listener goes to the adapter, so results reported by the adapter fill or clear the
		// login fields or reveal viewToShow.
		resultListener = new AccountResultListener(this, usernameField, passwordField, viewToShow);

		//创建账户列表的适配器，展示账户列表
		accountAdapter = new AccountAdapter(context, popupWindow,
				((Activity) context).getLayoutInflater(), accountList, resultListener);
		listView.setAdapter(accountAdapter);
		//通知列表数据发生改变
		accountAdapter.notifyDataSetChanged();
	}

	
	/**
	 * A fully transparent oval: it draws nothing visible but gives the window a non-null
	 * background.
	 */
	private Drawable createCircleBackground() {
		final int bgColor = context.getResources().getColor(
				android.R.color.transparent);

		ShapeDrawable colorDrawable;
		
		colorDrawable = new ShapeDrawable(new OvalShape());
		colorDrawable.getPaint().setColor(bgColor);
		return colorDrawable;
	}
}
