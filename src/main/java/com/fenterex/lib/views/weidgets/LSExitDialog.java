/*
 * Sizes its window from AppStateUtils.getDialogSize, then inflates its layout and finds both
 * buttons by resource name. Both buttons route to one onClick that tells them apart by identity.
 */
package com.fenterex.lib.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.utils.AppStateUtils;
import com.fenterex.lib.utils.ResUtils;

import java.util.HashMap;

/**
 * The SDK's own exit dialog: confirm hands the exit to the game's listener, cancel closes it.
 */
public class LSExitDialog extends Dialog implements View.OnClickListener {

    private View confirmBtn;
    private View cancelBtn;

    public LSExitDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        HashMap<String, Object> size = AppStateUtils.getDialogSize(getContext(), 10, 4, 10, 4, "ExitDialog");
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // The size map's values are cast to Integer, so a missing key or a value of another type
        // throws here.
        wl.width = (Integer) size.get("width");
        wl.height = (Integer) size.get("height");
        getWindow().setAttributes(wl);
        View rootView = LayoutInflater.from(getContext()).inflate(ResUtils.getLayout(getContext(), "ls_view_exit"), null, false);
        confirmBtn = rootView.findViewById(ResUtils.getId(getContext(), "exit_confirm"));
        cancelBtn = rootView.findViewById(ResUtils.getId(getContext(), "exit_cancel"));
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // Outside taps do not close the dialog; the back key still can, since cancelable is left
        // at its default.
        setCanceledOnTouchOutside(false);
        setContentView(rootView);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, and the listener is fetched from CoreData at click time,
        // then told to exit only on confirm.
        dismiss();
        if (v == confirmBtn) {
            CoreData.getInstance().getListener().exit();
        }
    }
}
