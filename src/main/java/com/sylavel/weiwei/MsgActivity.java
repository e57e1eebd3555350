/*
 * Shows history records as one text row each. HisDataReceiver, registered from onCreate to
 * onDestroy on the hisdata action, passes the broadcast JSON string to showRecords, which replaces
 * the whole list every time. openSelectActivity opens the query page where records are requested.
 */
package com.sylavel.weiwei;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录页:显示最近一次查询到的记录
 * 
 */
public class MsgActivity extends Activity {
    private final HisDataReceiver receiver = new HisDataReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg);
        findViewById(R.id.msg_query).setOnClickListener(new MsgClickListener(this));
        registerReceiver(receiver, new IntentFilter("com.sylavel.weiwei.hisdata"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** 每条记录一行:号码、时间,以及时长或内容(轨迹为经纬度) */
    void showRecords(String data) throws JSONException {
        // Throws JSONException when data is not an array of objects; the receiver logs it and the
        // previous list stays.
        JSONArray records = new JSONArray(data);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            StringBuilder row = new StringBuilder();
            // Fields always appear in this fixed order and absent ones are skipped. A call record
            // gives "number  time  duration", and a track point gives "time  lat  lng".
            for (String key : new String[] { "number", "time", "duration", "text", "lat", "lng" }) {
                if (record.has(key)) {
                    // Two spaces separate fields, with none before the first; getString also turns
                    // numeric values into text.
                    row.append(row.length() > 0 ? "  " : "").append(record.getString(key));
                }
            }
            rows.add(row.toString());
        }
        ((ListView) findViewById(R.id.msg_list)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    void openSelectActivity() {
        startActivity(new Intent(this, SelectActivity.class));
    }
}
