/*
 * Every click starts the activity's history query, ignoring the clicked view.
 */
package com.sylavel.weiwei;

import android.view.View;

/**
 * 查询按钮的点击处理
 * 
 */
class SelectClickListener implements View.OnClickListener
{
	final SelectActivity activity;
	SelectClickListener(SelectActivity a) { activity=a; }
	
	public void onClick(View v)
	{
		activity.queryHistory();
	}
}
