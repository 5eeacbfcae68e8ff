/*
 * Runnable that FloatCheckTask posts to the service handler; it detaches the floating view through
 * the service's manager.
 */
package com.fenterex.lib.moudle.login.view.popview;

class HideFloatTask implements Runnable {
    final FloatCheckTask task;

    HideFloatTask(FloatCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.service.floatManager.hideFloatView();
    }
}
