/*
 * Moves the checked radio button one step through call, message and track in a cycle.
 */
package com.sylavel.weiwei;

import android.view.View;
import android.widget.RadioButton;

/**
 * 依次切换byCall、byMsg、byHistrack的选中项
 *
 */
class FilterToggleClickListener implements View.OnClickListener {
    final SelectActivity activity;

    FilterToggleClickListener(SelectActivity a) {
        activity = a;
    }

    public void onClick(View v) {
        int[] viewIds = {R.id.byCall, R.id.byMsg, R.id.byHistrack};

        for (int i = 0; i < viewIds.length; i++) {
            RadioButton r = (RadioButton) activity.findViewById(viewIds[i]);
            if (r.isChecked()) {
                // The last entry wraps to the first, so byHistrack moves to byCall; if no button
                // is checked, nothing changes.
                r = (RadioButton) activity.findViewById(i != viewIds.length - 1 ? viewIds[i + 1] : viewIds[0]);
                r.setChecked(true);
                break;
            }
        }
    }
}
