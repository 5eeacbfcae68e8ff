/*
 * Handles a tap on an account name. It sends that account's name, password and game name to the
 * adapter's result listener in a Bundle under the keys uname, upwd and gamename, then closes the
 * popup.
 */
package com.fenterex.lib.moudle.login.adapter;

import android.os.Bundle;
import android.view.View;

class AccountClickListener
        implements View.OnClickListener {

    final int position;

    final AccountAdapter adapter;

    AccountClickListener(AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        // Without a listener the tap does nothing and the popup stays open.
        if (adapter.listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("uname", adapter.accounts.get(position).getAccount());
            bundle.putString("upwd", adapter.accounts.get(position).getPassword());
            bundle.putString("gamename", adapter.accounts.get(position).getAppname());
            adapter.listener.onSuccess(bundle);
            if (adapter.popupWindow != null) {
                adapter.popupWindow.dismiss();
            }
        }
    }
}
