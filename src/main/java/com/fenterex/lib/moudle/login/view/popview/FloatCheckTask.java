/*
 * Periodic timer check that decides whether the floating window should be shown or hidden. Each
 * run reads the saved login token, the launcher, background and transparent-dialog state from
 * AppStateUtils, and two RuntimeFlags. It then posts a ShowFloatTask or a HideFloatTask to the
 * owning service's handler, so the window changes run on that handler's thread and not on the
 * timer thread.
 */
package com.fenterex.lib.moudle.login.view.popview;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.model.RuntimeFlags;
import com.fenterex.lib.utils.AppStateUtils;
import com.fenterex.lib.utils.prefs.LoginPrefs;

import java.util.TimerTask;

class FloatCheckTask extends TimerTask {
    /**
     * Shared with ShowFloatTask and HideFloatTask, which reach the service's handler and
     * floatManager through this field.
     */
    final FloatWindowService service;

    FloatCheckTask(FloatWindowService service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {

        // Show only when a non-empty token is stored, no launcher or transparent dialog is on top,
        // the app is not in the background, and neither runtime flag blocks the float.
        if (LoginPrefs.getToken(service.getApplicationContext()) != null
                && !"".equals(LoginPrefs.getToken(service.getApplicationContext()))
                && !AppStateUtils.isLauncherTop(service.getApplicationContext())
                && !AppStateUtils.isAppInBackground(service.getApplicationContext())
                && !AppStateUtils.isTransDialogTop(service.getApplicationContext())
                && !RuntimeFlags.floatBlocked
                && !RuntimeFlags.dialogShowing
        ) {
            service.handler.post(new ShowFloatTask(this));
        } else {
            // Hide is not the plain negation of the show test. When the show test fails only
            // because the token is missing or empty, nothing is posted unless CoreData also
            // reports a login, so the window keeps whatever state it had.
            if (AppStateUtils.isLauncherTop(service.getApplicationContext())
                    || AppStateUtils.isAppInBackground(service.getApplicationContext())
                    || AppStateUtils.isTransDialogTop(service.getApplicationContext())
                    || CoreData.getInstance().isLogin()
                    || RuntimeFlags.floatBlocked
                    || RuntimeFlags.dialogShowing
            ) {
                service.handler.post(new HideFloatTask(this));
            }
        }
    }

}
