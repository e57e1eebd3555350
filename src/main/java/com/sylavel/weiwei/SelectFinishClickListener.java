/*
 * Every click closes the select page, ignoring the clicked view.
 */
package com.sylavel.weiwei;

import android.view.View;

/**
 * 点击后关闭查询页
 * 
 */
class SelectFinishClickListener implements View.OnClickListener
{
	final SelectActivity activity;
	
	SelectFinishClickListener(SelectActivity a) { activity=a; }
	
	public void onClick(View v)
	{
		activity.finish();
	}
}
