/*
 * Runs the blocking version check off the UI thread and forwards its 10, 11 or 12 result as the
 * message code.
 */
package com.sylavel.weiwei;

class UpdateCheckThread extends Thread {
    final AppUpdater updater;

    UpdateCheckThread(AppUpdater u) {
        updater = u;
    }

    @Override
    public void run() {
        updater.handler.sendEmptyMessage(updater.checkVersion());
    }
}
