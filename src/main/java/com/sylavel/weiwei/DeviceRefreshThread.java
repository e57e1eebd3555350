/*
 * Polls device positions. Each run fetches position data, passes it to updateDevices, and always
 * ends by posting refreshRunnable again 60 seconds later, forming a once-a-minute loop.
 */
package com.sylavel.weiwei;

import org.json.JSONArray;

class DeviceRefreshThread extends Thread {
    final DeviceRefreshRunnable runnable;

    DeviceRefreshThread(DeviceRefreshRunnable r) {
        runnable = r;
    }

    @Override
    public void run() {
        try {
            String posData = ServerApi.fetchPosData();

            // The reply is a status character followed by JSON; only a reply starting with "1" is
            // parsed from index 1, and any other reply is dropped silently.
            if (posData.length() > 0 && posData.startsWith("1")) {
                JSONArray array = new JSONArray(posData.substring(1));
                if (runnable.activity.updateDevices(array) > 0)
                    runnable.activity.handler.sendMessage(runnable.activity.handler.obtainMessage(1));
            }
        }
        catch (Exception e) {
            runnable.activity.handler.sendMessage(runnable.activity.handler.obtainMessage(-2, e.toString()));
        }

        // Placed outside the try, so an exception still re-arms the poll.
        runnable.activity.handler.postDelayed(runnable.activity.refreshRunnable, 60000L);
    }
}
