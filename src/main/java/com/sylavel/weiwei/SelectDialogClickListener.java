/*
 * Uses the clicked view's id as the dialog id, so each bound view id must match a dialog the
 * activity creates for that id.
 */
package com.sylavel.weiwei;

import android.view.View;

/**
 * 显示与所点击视图对应的对话框
 *
 */
class SelectDialogClickListener implements View.OnClickListener {
    final SelectActivity activity;

    SelectDialogClickListener(SelectActivity a) {
        activity = a;
    }

    public void onClick(View v) {
        activity.showDialog(v.getId());
    }
}
