/*
 * Query form for history data. onCreate takes the data type and device index from the dtype and
 * dindex extras, falling back to the static values left from the last visit, and sets the radio
 * button and labels from them. The helpers are called by the listener classes wired below.
 * queryHistory reads the checked type and date choice, shows a modal progress dialog and starts
 * HisDataQueryThread for the selected device's did.
 */
package com.sylavel.weiwei;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 查询页:选择设备、数据类别与范围,向服务器查询历史数据
 * 
 */
public class SelectActivity extends Activity {
    /** 0 通话, 1 短信, 2 轨迹 */
    static int dataType = 0;
    /**
     * Static like dataType, so the last chosen device is kept when the page opens without extras.
     */
    static int selectedIndex = 0;
    /**
     * Radio ids in dataType order: KIND_IDS[dataType] is the button for a type, and a button's
     * index is the type sent.
     */
    private static final int[] KIND_IDS = { R.id.byCall, R.id.byMsg, R.id.byHistrack };
    ProgressDialog progressDialog;
    final SelectHandler handler = new SelectHandler(this);
    /**
     * Starts at the current day; only its date fields are shown and sent.
     */
    final Calendar startDate = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select);
        // The current static value is the default, so an intent without the extra keeps the
        // previous choice.
        dataType = getIntent().getIntExtra("com.sylavel.weiwei.dtype", dataType);
        selectedIndex = getIntent().getIntExtra("com.sylavel.weiwei.dindex", selectedIndex);
        ((RadioButton) findViewById(KIND_IDS[dataType])).setChecked(true);
        updateNameLabel();
        updateDateLabel();
        // The date row starts hidden until setStartDateVisible(true) is called.
        setStartDateVisible(false);

        findViewById(R.id.select_device).setOnClickListener(new SelectActionClickListener(this));
        findViewById(R.id.kind_label).setOnClickListener(new FilterToggleClickListener(this));
        findViewById(R.id.range_label).setOnClickListener(new SortToggleClickListener(this));
        ((CompoundButton) findViewById(R.id.byDate)).setOnCheckedChangeListener(new SelectCheckedChangeListener(this));
        findViewById(R.id.start_date).setOnClickListener(new SelectDialogClickListener(this));
        findViewById(R.id.select_query).setOnClickListener(new SelectClickListener(this));
        findViewById(R.id.select_back).setOnClickListener(new SelectFinishClickListener(this));
    }

    void showDeviceDialog() {
        DeviceActivity.showDeviceList(this, new SelectItemDialogListener(this));
    }

    /**
     * Builds the whole name array to show one name, so selectedIndex must be within it.
     */
    void updateNameLabel() {
        ((TextView) findViewById(R.id.select_device)).setText(DeviceActivity.deviceNames()[selectedIndex]);
    }

    /**
     * %tF gives year-month-day, the same text queryHistory sends.
     */
    void updateDateLabel() {
        ((TextView) findViewById(R.id.start_date)).setText(String.format("%tF", startDate));
    }

    void setStartDateVisible(boolean visible) {
        findViewById(R.id.date_row).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only the start-date picker is built here, keyed by the start_date view id.
        if (id != R.id.start_date) {
            return super.onCreateDialog(id);
        }
        // The picker opens on the current startDate; Calendar.MONTH is zero-based, as
        // DatePickerDialog expects.
        return new DatePickerDialog(this, new StartDateSetListener(this), startDate.get(Calendar.YEAR),
                startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
    }

    void queryHistory() {
        // The last checked button wins; if none is checked, dataType keeps its previous value.
        for (int i = 0; i < KIND_IDS.length; i++) {
            if (((RadioButton) findViewById(KIND_IDS[i])).isChecked()) {
                dataType = i;
            }
        }
        boolean byDate = ((RadioButton) findViewById(R.id.byDate)).isChecked();
        progressDialog = ProgressDialog.show(this, getString(R.string.query), getString(R.string.querying), true, false);
        // Arguments: the type as a digit, "1" or "0" for by-date, the start date or an empty
        // string, and the selected device's did.
        new HisDataQueryThread(this, String.valueOf(dataType), byDate ? "1" : "0",
                byDate ? String.format("%tF", startDate) : "",
                ServerApi.devices.optJSONObject(selectedIndex).optString("did")).start();
    }
}
