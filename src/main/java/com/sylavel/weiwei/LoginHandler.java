/*
 * Receives LoginThread's results on the handler's thread and updates the login screen. msg.what
 * picks the action. A negative code closes the progress dialog and shows msg.obj in an alert,
 * titled as a program error for -2 and as a notice otherwise. A code of 0 updates the progress
 * text, and 1 means success.
 */
package com.sylavel.weiwei;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what < 0) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            new AlertDialog.Builder(activity).setTitle(msg.what == -2 ? "程序异常" : "提示").setMessage(msg.obj.toString()).setPositiveButton("确定", null).show();
        } else if (msg.what == 0) {
            // This branch requires progressDialog to be set, since it does not check for null.
            activity.progressDialog.setMessage(msg.obj.toString());
        } else if (msg.what == 1) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            try {
                // An account with no bound devices stays here behind a dialog whose button closes
                // the login screen. Otherwise the main screen opens and login finishes.
                if (ServerApi.devices.length() == 0) {
                    new AlertDialog.Builder(activity).setTitle("没绑定设备").setMessage("该账号还没绑定任何设备,请访问示例网站看帮助").setPositiveButton("确认", new LoginErrorClickListener(this)).show();
                } else {
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            } catch (Exception e) {
                FileLogger.logException(e);
            }
        }
    }
}
