/*
 * Base for custom linear layouts. The constructor calls initView and then initData, and both run
 * before any field initializers or constructor body of the subclass.
 */
package com.fenterex.lib.moudle.login.adapter;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class BaseView extends LinearLayout {
    protected Context context;

    public BaseView(Context context) {
        super(context);
        this.context = context;
        initView(context);
        initData();
    }

    public abstract void initView(Context context);

    public abstract void initData();
}
