/*
 * Supplies the rows of the saved-account list shown in a popup, each with an account name, a game
 * name and a delete control. The list passed in is kept by reference, not copied.
 * AccountClickListener and DeleteClickListener are bound to each row, read and change that same
 * list, and report through the result listener.
 */
package com.fenterex.lib.moudle.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenterex.lib.core.LSResultListener;
import com.fenterex.lib.model.login.LSUser;
import com.fenterex.lib.utils.ResUtils;

import java.util.Collections;
import java.util.List;

/**
 * 类描述：账号列表适配器
 */

public class AccountAdapter
        extends BaseAdapter {
    Context context;

    PopupWindow popupWindow;

    List<LSUser> accounts;

    LSResultListener listener;

    private LayoutInflater inflater;

    public AccountAdapter(Context context, PopupWindow popupWindow, LayoutInflater vInflater, List<LSUser> users, LSResultListener resultListener) {
        this.context = context;
        this.popupWindow = popupWindow;
        this.inflater = vInflater;
        // Collections.reverse works in place, so the caller's list is reordered too. For example,
        // [a, b, c] becomes [c, b, a], and row 0 shows c.
        if (null != users && users.size() > 0) {
            Collections.reverse(users);
        }
        this.accounts = users;
        this.listener = resultListener;
    }

    public int getCount() {
        // A null list is treated as empty, so the list shows no rows.
        if (this.accounts != null) {
            return this.accounts.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        if (this.accounts != null) {
            return this.accounts.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        // Every row reports id 0, so a row is identified by its position alone.
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is given. The holder kept in the view's tag
        // saves the name-based resource lookups when the row is reused.
        if (convertView == null) {
            convertView = this.inflater.inflate(ResUtils.getResourceId("ls_account_item", "layout", this.context.getPackageName(), this.context), null);
            holder = new ViewHolder(this);
            holder.nameText = (TextView) convertView.findViewById(ResUtils.getResourceId("fg_name", "id", this.context.getPackageName(), this.context));
            holder.gameNameText = (TextView) convertView.findViewById(ResUtils.getResourceId("fg_gamename", "id", this.context.getPackageName(), this.context));
            holder.deleteButton = convertView.findViewById(ResUtils.getResourceId("fg_delete", "id", this.context.getPackageName(), this.context));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameText.setFocusable(false);
        holder.nameText.setText(this.accounts.get(position).getAccount());
        holder.gameNameText.setText(this.accounts.get(position).getAppname());
        // Listeners are rebuilt on every bind because a recycled row may now stand for a different
        // position.
        holder.nameText.setOnClickListener(new AccountClickListener(this, position));
        holder.deleteButton.setFocusable(false);
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        return convertView;
    }
}
