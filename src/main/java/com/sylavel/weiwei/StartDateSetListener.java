/*
 * Writes the date picked in SelectActivity's dialog into its startDate and refreshes the label;
 * the picker's zero-based month is what Calendar.set expects.
 */
package com.sylavel.weiwei;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 日期选择后设置查询的起始日期
 * 
 */
class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final SelectActivity activity;

    StartDateSetListener(SelectActivity a) {
        activity = a;
    }

    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.startDate.set(year, month, dayOfMonth);
        activity.updateDateLabel();
    }
}
