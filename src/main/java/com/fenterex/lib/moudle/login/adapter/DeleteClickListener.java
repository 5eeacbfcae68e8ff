/*
 * Handles the delete control of an account row by removing that account from UserStore and from
 * the adapter's list. When the account is the stored current one, it also blanks the stored login
 * data and tells the listener which account to show next.
 */
package com.fenterex.lib.moudle.login.adapter;

import android.view.View;

import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.UserStore;
import com.fenterex.lib.utils.prefs.LoginPrefs;

class DeleteClickListener
        implements View.OnClickListener {

    final int position;

    final AccountAdapter adapter;

    DeleteClickListener(AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        try {
            boolean isCurrentAccount = false;
            if (adapter.accounts.get(position).getAccount().equals(LoginPrefs.getAccount(adapter.context))) {
                isCurrentAccount = true;
                LoginPrefs.setAccount(adapter.context, "");
                LoginPrefs.setLoginPwd(adapter.context, "");
                LoginPrefs.setToken(adapter.context, "");
                LoginPrefs.setGameName(adapter.context, "");
            }
            UserStore.removeUser(adapter.context, adapter.accounts.get(position).getAccount());
            adapter.accounts.remove(position);
            adapter.notifyDataSetChanged();
            // For example, deleting the current account c from [c, b, a] leaves [b, a] and
            // refreshes the form with b's account and password. A list emptied by the deletion
            // refreshes the form with empty strings instead.
            if (null != adapter.accounts && isCurrentAccount && adapter.accounts.size() > 0) {
                String account = adapter.accounts.get(0).getAccount();
                String password = adapter.accounts.get(0).getPassword();
                adapter.listener.refreshAccounInfo(account, password);
            }
            if (null != adapter.accounts && adapter.accounts.size() == 0) {
                adapter.listener.refreshAccounInfo("", "");
            }
            // When fewer than ten accounts remain after a deletion, the listener's refreshView is
            // called.
            if (null != adapter.accounts && adapter.accounts.size() < 10) {
                Logger.w("当前帐号少于10个，显示免费注册按钮");
                adapter.listener.refreshView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
