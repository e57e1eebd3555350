/*
 * Runs sign-in off the UI thread and reports to activity.handler. A reply starting with "1" is a
 * success: the rest is parsed as JSON, the account is saved, and the ticket, uid and device list
 * go into static ServerApi fields. Any other reply is sent as code -1 with the raw text, and any
 * exception as code -2 with its text.
 */
package com.sylavel.weiwei;

import org.json.JSONObject;

class LoginThread extends Thread {
    final LoginActivity activity;
    private final String account;
    private final String password;

    LoginThread(LoginActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            // The activity encodes the password before sending, while saveAccount below gets the
            // raw password.
            String result = ServerApi.signIn(account, activity.encodePassword(password));
            if (result.startsWith("1")) {
                // login success
                LoginActivity.saveAccount(activity, account, password);

                JSONObject response = new JSONObject(result.substring(1));
                ServerApi.tickId = response.getString("ticket");
                ServerApi.uid = response.getString("uid");
                ServerApi.devices = response.getJSONArray("dlist");

                // Success is posted before the info block is read, so the handler may run before
                // mode, session, notice and key are set.
                activity.handler.sendEmptyMessage(1);

                JSONObject info = response.getJSONObject("info");
                if (info != null) {
                    ServerApi.mode = info.getString("uvip");
                    ServerApi.session = info.getString("exp");
                    ServerApi.notice = info.getString("msg");
                    ServerApi.key = info.getString("money");
                }
            } else {
                activity.handler.sendMessage(activity.handler.obtainMessage(-1, result));
            }
        } catch (Exception e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(-2, e.toString()));
        }
    }
}
