/*
 * Handles a choice in the device action dialog. It tells the main activity, by broadcast, which
 * page to show and which device is selected. For every choice after the first, it also opens
 * SelectActivity for that device.
 */
package com.sylavel.weiwei;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 点击设备表项选择操作相应句柄
 * 
 */
class DeviceActionDialogListener implements DialogInterface.OnClickListener {
    final DeviceActivity activity;

    DeviceActionDialogListener(DeviceActivity a) {
        activity = a;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        Intent intent = new Intent();
        intent.setAction("com.sylavel.weiwei.mainactivity");
        // Choice 0 maps to page 1; any other choice maps to page 2.
        intent.putExtra("pageidx", which == 0 ? 1 : 2);
        intent.putExtra("dindex", activity.selectedIndex);
        activity.sendBroadcast(intent);
        //打开查询界面
        if (which > 0)
        {
            Intent queryIntent = new Intent(activity, SelectActivity.class);
            //传入选中设备索引,以及确定用户是执行的何操作
            queryIntent.putExtra("com.sylavel.weiwei.dindex",activity.selectedIndex);
            // The query type is the choice minus one, so choice 1 sends 0 and choice 2 sends 1.
            queryIntent.putExtra("com.sylavel.weiwei.dtype", which - 1);
            activity.startActivity(queryIntent);
        }
    }
}
