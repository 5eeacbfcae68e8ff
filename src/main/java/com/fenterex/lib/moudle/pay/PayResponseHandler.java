/*
 * Applies the server reply to an order submission. On code 0 it records the trade URL and order
 * number in ApiUrls when present, may open the payment or identity web page, and fills in the
 * order's number, user id and signature. On any other code it shows the server message. The
 * progress dialog is dismissed on every path, including a parse failure.
 */
package com.fenterex.lib.moudle.pay;

import android.content.Context;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.config.ApiUrls;
import com.fenterex.lib.model.RuntimeFlags;
import com.fenterex.lib.model.pay.LSOrder;
import com.fenterex.lib.navigation.ActivityLauncher;
import com.fenterex.lib.utils.Logger;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.utils.prefs.LoginPrefs;
import com.fenterex.lib.views.weidgets.ProgressDialog;

import org.json.JSONObject;

public class PayResponseHandler {
    public static void handleResponse(Context context, String responseBody, LSOrder order, ProgressDialog dialog) {
        try {
            JSONObject response = new JSONObject(responseBody);
            int code = response.getInt("code");
            String msg = response.getString("msg");
            if (code == 0) {
                // data is read as a string and parsed again, so it may arrive as embedded JSON
                // text. For example, {"trade_url":"","osn":"A1"} clears payInProgress and sets
                // dosn to A1.
                JSONObject payData = new JSONObject(response.getString("data"));
                if (!payData.isNull("trade_url")) {
                    ApiUrls.payUrl = payData.getString("trade_url");
                    if (ApiUrls.payUrl.equals("")) {
                        RuntimeFlags.payInProgress = false;
                    } else {
                        RuntimeFlags.payInProgress = true;
                        ActivityLauncher.openWebPage(context, "充值中心", ApiUrls.payUrl);
                    }
                }
                if (!payData.isNull("id_card")) {
                    String idCard = payData.getString("id_card");
                    if (!idCard.equals("") && null != idCard) {
                        // This page opens with the context held by CoreData rather than the one
                        // passed in.
                        ActivityLauncher.openWebPage(CoreData.getInstance().getContext(), "实名制认证", ApiUrls.identity(payData.getString("id_card")));
                    }
                }
                if (!payData.isNull("osn")) {
                    ApiUrls.orderNumber = payData.getString("osn");
                    order.setDosn(ApiUrls.orderNumber);
                }
                // The user id is set on every successful reply, even when the optional fields are
                // absent.
                order.setUid(LoginPrefs.getUid(context));
                if (!payData.isNull("order_sign")) {
                    order.setGamesign(payData.getString("order_sign"));
                }
            } else {
                Logger.w("支付失败:" + msg);
                ToastUtil.mctoast(context, msg, 1500L);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
