/*
 * Runs a history query off the UI thread and turns the reply's leading status character into
 * SelectHandler messages. A 1 carries the data, -1 carries message text and -2 carries exception
 * text.
 */
package com.sylavel.weiwei;

class HisDataQueryThread extends Thread {
	final private String queryType;
	final private String dataType;
	final private String startDate;
	final private String deviceId;

    final SelectActivity activity;
	HisDataQueryThread(SelectActivity a,String qt,String dt,String d,String dv)
	{
		activity = a;
		queryType  = qt;
		dataType = dt;
		startDate  = d;
		deviceId = dv;
	}
	@Override
	public void run() {
        try {
            String str = ServerApi.queryHisData(queryType, dataType, startDate, deviceId);
            // For example, "1data" sends "data" and "0" sends a fixed no-data notice. Any other
            // leading character shows the rest of the reply, so "2busy" shows "busy". An empty
            // reply makes substring(1) throw and ends as a -2 message.
            if (str.startsWith("1")) {
            	activity.handler.sendMessage(activity.handler.obtainMessage(1,str.substring(1)));
            } else {
            	if (str.startsWith("0")) { str="没查到相关数据"; }
                else
                {
                	str = str.substring(1);
                }

                activity.handler.sendMessage(activity.handler.obtainMessage(-1,str));
            }
		}
		catch(Exception e)
		{
            activity.handler.sendMessage(activity.handler.obtainMessage(-2,e.toString()));
		}		
	}
}
