/*
 * Receives query outcomes on the UI thread. Negative codes close the progress dialog and show an
 * alert, titled as an exception for -2. Code 0 replaces the progress text. Code 1 broadcasts the
 * result, closes the select page, and opens the history track map when the static data type is 2.
 */
package com.sylavel.weiwei;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SelectHandler extends Handler {
	final SelectActivity activity;

	SelectHandler(SelectActivity a) {
		activity = a;
	}
	
	@Override 
	public void handleMessage(Message msg)
	{
		if (msg.what < 0)
		{
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			
			new AlertDialog.Builder(activity)
			.setTitle( msg.what == -2 ? "程序异常" :"提示")
			.setMessage(msg.obj.toString())
			.setPositiveButton("确定",null)
			.show();
		}
		else if (msg.what == 0)
		{
			// Code 0 requires the progress dialog to have been created already.
			activity.progressDialog.setMessage(msg.obj.toString());
		}
		else if (msg.what == 1)
		{
            if(activity.progressDialog != null && activity.progressDialog.isShowing())
            	activity.progressDialog.dismiss();
            
        	Intent intent = new Intent("com.sylavel.weiwei.hisdata");
        	intent.putExtra("obj", msg.obj.toString());
        	activity.sendBroadcast(intent);
        	
        	// finish only schedules the close, so the activity can still start the map screen
        	// afterwards.
        	activity.finish();

            if (SelectActivity.dataType == 2) {
                Intent intent2 = new Intent(activity, MapHisTrackActivity.class);
                intent2.putExtra("com.sylavel.weiwei.hisdata", msg.obj.toString());
                activity.startActivity(intent2);
            }
		}
	}
}
