/*
 * Fixed-size dialog with two buttons: one only closes it, the other closes it and asks the
 * registered DialogCallback to start an update. Its window size comes from
 * AppStateUtils.getDialogSize and is applied to the window before super.onCreate and before the
 * content view is set.
 */
package com.fenterex.lib.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenterex.lib.utils.AppStateUtils;
import com.fenterex.lib.utils.ResUtils;

import java.util.HashMap;

public class LSDialogTips extends Dialog implements View.OnClickListener {
    private View rootView;
    private Context context;
    private HashMap<String, Object> sizeMap = new HashMap<>();
    private int dialogWidth, dialogHeight;
    private View closeBtn,continueBtn;
    private DialogCallback dialogCallback;

    public LSDialogTips(Context context) {
        super(context, ResUtils.getStyle(context, "LSDialog"));
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature is requested before super.onCreate and before setContentView in
        // initView, which requestWindowFeature requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //将属性设置给窗体
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        sizeMap = AppStateUtils.getDialogSize(context, 10, 6, 10, 6, "NoticeDialog");
        // Both values are cast from Object and unboxed, so a missing "width" or "height" entry
        // throws NullPointerException here.
        dialogWidth = (Integer) sizeMap.get("width");
        dialogHeight = (Integer) sizeMap.get("height");
        wl.width = dialogWidth;
        wl.height = dialogHeight;
        window.setAttributes(wl);

        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(ResUtils.getLayout(getContext(), "ls_view_dialog_update_tips"), null, false);
        closeBtn = findView("tips_back");
        continueBtn = findView("tips_continue");
        //事件绑定
        closeBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
        //界面配置
        setCanceledOnTouchOutside(false);
        setContentView(rootView);
    }

    private View findView(String id) {
        return rootView.findViewById(ResUtils.getId(getContext(), id));
    }


    @Override
    public void onClick(View v) {
        if(v==closeBtn){
            dismiss();
        }
        if(v==continueBtn){
            dismiss();
            // dismiss runs first; setUpdateCallback must have been called before the continue tap,
            // because dialogCallback is used here without a null check.
            dialogCallback.startUpdate();
        }
    }

    public void setUpdateCallback(DialogCallback callback){
        this.dialogCallback=callback;
    }

    public interface DialogCallback {
        public void startUpdate();
    }
}
