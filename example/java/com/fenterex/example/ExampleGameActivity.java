/*
 * Builds a vertical column of buttons whose labels double as the dispatch keys for onButton, which
 * calls the matching LSCore method on the singleton. The activity is registered as the SDK
 * listener before init is called. Each listener method turns its arguments into one line through
 * print, which both stores and echoes the line. The pay and report calls use the fixed data from
 * sampleOrder and sampleEvent, and activity results are passed on to LSCore after the platform's
 * own handling.
 */
package com.fenterex.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenterex.lib.LSListener;
import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.model.pay.LSOrder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game: the host's part only. It registers a listener that prints every callback,
 * calls init, and has one button for each SDK call.
 */
public class ExampleGameActivity extends Activity implements LSListener {

    /** Every callback received, as printed. */
    public final List<String> received = new ArrayList<String>();

    /**
     * Each field is set once in onCreate and holds the button whose label routes to the same-named
     * call in onButton; report's label is reportData.
     */
    public Button login, pay, report, logout, exit, showFloat, destroyFloat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        login = addButton(layout, "login");
        pay = addButton(layout, "pay");
        report = addButton(layout, "reportData");
        logout = addButton(layout, "logout");
        exit = addButton(layout, "exit");
        showFloat = addButton(layout, "showFloat");
        destroyFloat = addButton(layout, "destroyFloat");
        setContentView(layout);

        // The listener is added before init, so it is already registered when init reports its
        // result.
        LSCore.getInstance().addCallback(this);
        LSCore.getInstance().init(this);
    }

    /**
     * The label is captured and compared with string literals in onButton, so renaming a label
     * here without changing onButton leaves that button doing nothing.
     */
    private Button addButton(LinearLayout layout, final String name) {
        Button button = new Button(this);
        button.setText(name);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(name);
            }
        });
        layout.addView(button);
        return button;
    }

    /**
     * A name that matches no branch falls through silently with no call and no error.
     */
    private void onButton(String name) {
        LSCore sdk = LSCore.getInstance();
        if ("login".equals(name)) {
            sdk.login(this);
        } else if ("pay".equals(name)) {
            sdk.pay(this, sampleOrder());
        } else if ("reportData".equals(name)) {
            sdk.reportData(sampleEvent());
        } else if ("logout".equals(name)) {
            sdk.logout(this);
        } else if ("exit".equals(name)) {
            sdk.exit(this);
        } else if ("showFloat".equals(name)) {
            sdk.showFloat(this);
        } else if ("destroyFloat".equals(name)) {
            sdk.destroyFloat(this);
        }
    }

    /**
     * Uses the same server id "1" and role id "role-1" as sampleEvent, so an order and a reported
     * event refer to one role.
     */
    public static LSOrder sampleOrder() {
        LSOrder order = new LSOrder();
        order.setDoid("game-order-1");
        order.setDsid("1");
        order.setDsname("一区");
        order.setDrid("role-1");
        order.setDrname("勇者");
        order.setDrLevel(12);
        order.setDmoney(6.0f);
        order.setDradio(10);
        order.setDunit("元");
        order.setDext("pass-through");
        return order;
    }

    /**
     * Every value here is a string, so put is not expected to throw; a failure would be rethrown
     * unchecked so callers need no try.
     */
    public static JSONObject sampleEvent() {
        try {
            return new JSONObject().put("event", "enter_server").put("server_id", "1").put("role_id", "role-1");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * received is a plain ArrayList that ExampleStart polls until it is non-empty, so the first
     * callback of any kind ends that wait.
     */
    private void print(String line) {
        received.add(line);
        System.out.println("[example] " + line);
    }

    @Override
    public void init(int code, String msg) {
        print("init(" + code + ", " + msg + ")");
    }

    @Override
    public void login(int code, String msg) {
        print("login(" + code + ", " + msg + ")");
    }

    @Override
    public void logout() {
        print("logout()");
    }

    @Override
    public void paySuccess(int code, String msg) {
        print("paySuccess(" + code + ", " + msg + ")");
    }

    @Override
    public void payCancel() {
        print("payCancel()");
    }

    @Override
    public void exit() {
        print("exit()");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so SDK screens started from this activity get their results.
        LSCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
