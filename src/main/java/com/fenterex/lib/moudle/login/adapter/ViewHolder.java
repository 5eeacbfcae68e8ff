/*
 * Holds the row views, looked up once per inflated row and stored in the row's tag so that
 * recycled rows skip the lookups.
 */
package com.fenterex.lib.moudle.login.adapter;

import android.view.View;
import android.widget.TextView;

public class ViewHolder {

    public TextView nameText;
    public TextView gameNameText;
    View deleteButton;

    final AccountAdapter adapter;

    public ViewHolder(AccountAdapter adapter) {
        this.adapter = adapter;
    }
}
