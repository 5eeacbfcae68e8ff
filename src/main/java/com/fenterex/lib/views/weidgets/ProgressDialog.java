package com.fenterex.lib.views.weidgets;

import android.content.Context;

/**
 * The SDK's progress dialog: the platform's spinner dialog with setMessage.
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
