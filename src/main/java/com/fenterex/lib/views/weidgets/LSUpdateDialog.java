/*
 * Holds either a URL to fetch or an already-downloaded file. The update button either installs
 * that file or starts a download. The download runs on a new thread and posts its outcome to the
 * main looper, where the button is re-enabled and, on success, the new file is verified and
 * installed. The force flag hides the close button and turns off cancel, leaving only the update
 * path.
 */
package com.fenterex.lib.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenterex.lib.moudle.startup.ApkUpdateHelper;
import com.fenterex.lib.utils.ResUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Update dialog: shows the update message; its update button downloads the APK into
 * ApkUpdateHelper's download dir, records its length and hands it to verifyAndInstall. A forced
 * update cannot be closed. Built with an already-downloaded file, it installs that at once.
 */
public class LSUpdateDialog extends Dialog implements View.OnClickListener {

    private final boolean isForce;
    private final String info;
    private final String url;
    private final boolean downloaded;
    /**
     * Not final because a successful download replaces it on the main thread.
     */
    private File file;
    private View updateBtn;
    private View closeBtn;
    private TextView msgText;

    public LSUpdateDialog(Context context, boolean isForce, String info, String url) {
        this(context, isForce, info, url, false, null);
    }

    public LSUpdateDialog(Context context, boolean isForce, String info, String url, boolean downloaded, File file) {
        super(context, ResUtils.getStyle(context, "LSDialog"));
        this.isForce = isForce;
        this.info = info;
        this.url = url;
        this.downloaded = downloaded;
        this.file = file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(getContext()).inflate(ResUtils.getLayout(getContext(), "ls_view_update"), null, false);
        msgText = (TextView) rootView.findViewById(ResUtils.getId(getContext(), "update_msg"));
        updateBtn = rootView.findViewById(ResUtils.getId(getContext(), "update_btn"));
        closeBtn = rootView.findViewById(ResUtils.getId(getContext(), "update_close"));
        msgText.setText(info);
        updateBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        closeBtn.setVisibility(isForce ? View.GONE : View.VISIBLE);
        // Non-cancelable also blocks the back key, so a forced update has no way out besides
        // updating.
        setCancelable(!isForce);
        setCanceledOnTouchOutside(false);
        setContentView(rootView);
        // With a file already present, install starts as soon as the dialog is first created,
        // without waiting for a click.
        if (downloaded) {
            ApkUpdateHelper.verifyAndInstall(true, getContext(), file);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeBtn) {
            dismiss();
        } else if (v == updateBtn) {
            // downloaded is final, so after a download succeeds in this dialog, pressing update
            // again starts a fresh download rather than reusing file.
            if (downloaded) {
                ApkUpdateHelper.verifyAndInstall(true, getContext(), file);
                return;
            }
            // Disabled until the posted result runs, so one dialog runs one download at a time.
            updateBtn.setEnabled(false);
            msgText.setText("正在下载...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download();
                }
            }).start();
        }
    }

    private void download() {
        final Context ctx = getContext();
        final String apkName = ApkUpdateHelper.buildApkFileName(ctx, url);
        // The path is plain string concatenation, so the download dir string must end with a
        // separator for the file to land inside it.
        final File target = new File(ApkUpdateHelper.getDownloadDir(ctx) + apkName);
        boolean ok = false;
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            // Both limits are 10 s, and the read limit applies per read, not to the whole
            // download.
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            InputStream in = con.getInputStream();
            FileOutputStream out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.close();
            in.close();
            con.disconnect();
            // The length is recorded under the APK name only after the output stream is closed, so
            // it is the final size.
            ApkUpdateHelper.savePrefLong(ctx, apkName, target.length());
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final boolean success = ok;
        // The views may only be touched on the main thread, so the outcome is posted there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                updateBtn.setEnabled(true);
                if (success) {
                    msgText.setText(info);
                    // Kept so a later install in this dialog refers to the new file.
                    file = target;
                    ApkUpdateHelper.verifyAndInstall(true, ctx, target);
                } else {
                    msgText.setText("下载失败，请重试");
                }
            }
        });
    }
}
