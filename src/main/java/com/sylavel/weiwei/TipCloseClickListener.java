/*
 * Every click closes the tip page, ignoring the clicked view.
 */
package com.sylavel.weiwei;

import android.view.View;

/**
 * 点击后关闭提示页
 * 
 */
class TipCloseClickListener implements View.OnClickListener
{
	final TipActivity activity;
	
	TipCloseClickListener(TipActivity a) { activity=a; }
	public void onClick(View v)
	{
		activity.finish();
	}
}
