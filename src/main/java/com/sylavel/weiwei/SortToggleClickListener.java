/*
 * Flips the checked radio button between byLast and byDate. With two entries the wrap-around sends
 * byDate back to byLast, and nothing changes if neither is checked.
 */
package com.sylavel.weiwei;

import android.view.View;
import android.widget.RadioButton;

/**
 * 在byLast与byDate之间切换选中项
 *
 */
class SortToggleClickListener implements View.OnClickListener {
    final SelectActivity activity;

    SortToggleClickListener(SelectActivity a) {
        activity = a;
    }

    public void onClick(View v) {
        int[] viewIds = {R.id.byLast, R.id.byDate};
        for (int i = 0; i < viewIds.length; i++) {
            RadioButton r = (RadioButton) activity.findViewById(viewIds[i]);
            if (r.isChecked()) {
                r = (RadioButton) activity.findViewById(i != viewIds.length - 1 ? viewIds[i + 1] : viewIds[0]);
                r.setChecked(true);
                break;
            }
        }
    }
}
