/*
 * Passes the checked state straight through, so the start date is shown only while the bound
 * button is checked.
 */
package com.sylavel.weiwei;

import android.widget.CompoundButton;

class SelectCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SelectActivity activity;

    SelectCheckedChangeListener(SelectActivity a) {
        activity = a;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setStartDateVisible(isChecked);
    }
}
