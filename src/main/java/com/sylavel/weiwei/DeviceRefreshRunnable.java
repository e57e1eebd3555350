/*
 * Posted through the activity handler; each run starts a new DeviceRefreshThread, so network work
 * stays off the looper thread.
 */
package com.sylavel.weiwei;

/**
 * 启动刷新设备位置的线程
 * 
 */
class DeviceRefreshRunnable implements Runnable {
    final DeviceActivity activity;

    DeviceRefreshRunnable(DeviceActivity a) {
        activity = a;
    }

    public void run() {
        new DeviceRefreshThread(this).start();
    }
}
