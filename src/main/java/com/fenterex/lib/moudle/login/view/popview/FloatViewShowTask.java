/*
 * Main-thread runnable posted by FloatViewManager.prepare that attaches the floating view through
 * addFloatView.
 */
package com.fenterex.lib.moudle.login.view.popview;

class FloatViewShowTask implements Runnable {
    final FloatViewManager manager;

    FloatViewShowTask(FloatViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.addFloatView();
    }
}
