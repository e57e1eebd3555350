/*
 * Every click, from any view, opens the activity's device dialog.
 */
package com.sylavel.weiwei;

import android.view.View;

/**
 * 查询页按钮的点击处理
 * 
 */
class SelectActionClickListener implements View.OnClickListener {
    final SelectActivity activity;

    SelectActionClickListener(SelectActivity a) {
        activity = a;
    }

    public void onClick(View v) {
        activity.showDeviceDialog();
    }
}
