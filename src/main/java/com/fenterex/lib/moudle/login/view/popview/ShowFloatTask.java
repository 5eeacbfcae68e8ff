/*
 * Runnable that FloatCheckTask posts to the service handler; it calls prepare with the application
 * context, and prepare then schedules the view to be attached.
 */
package com.fenterex.lib.moudle.login.view.popview;

class ShowFloatTask implements Runnable {
    final FloatCheckTask task;

    ShowFloatTask(FloatCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.service.floatManager.prepare(task.service.getApplicationContext());
    }
}
