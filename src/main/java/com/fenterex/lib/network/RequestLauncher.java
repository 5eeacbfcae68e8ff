/*
 * Creates one HttpRequestTask per send, always as a POST with encryption on, and passes along an
 * optional progress dialog.
 */
package com.fenterex.lib.network;

import android.app.Dialog;
import android.content.Context;

import com.fenterex.lib.views.weidgets.ProgressDialog;

public class RequestLauncher<T> {

  private Context context;
  private Dialog progressDialog;
  private boolean encrypt = true;

  /**
   * Creates a progress dialog when one is to be shown.
   *
   * @param context
   * @param isShowDialog
   * @param cancelable
   */
  public RequestLauncher(Context context, boolean isShowDialog, boolean cancelable) {
    // Only the application context is kept, while the dialog is built from the given context,
    // because an Android dialog needs a context with a window, such as an Activity.
    this.context = context.getApplicationContext();
    if (isShowDialog && context != null) {
      progressDialog = new ProgressDialog(context);
      progressDialog.setCancelable(cancelable);
    }
  }

  public RequestLauncher(Context context, boolean isShowDialog) {
    // Dialogs from this constructor cannot be dismissed by the user.
    this(context, isShowDialog, false);
  }

  public void send(String url, String req, HttpCallback callback) {
    execute(HttpClient.POST, url, req, callback);
  }

  private void execute(String method, String url, String body, HttpCallback callback) {
    HttpRequestTask requestTask = new HttpRequestTask(method, url, body, callback, progressDialog);
    requestTask.setEncrypt(encrypt);
    requestTask.executeAsync();
  }
}
