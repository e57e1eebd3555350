/*
 * Forwards every click to openSelectActivity, whichever view was clicked.
 */
package com.sylavel.weiwei;

import android.view.View;

/**
 * 消息页按钮的点击处理
 * 
 */
class MsgClickListener implements View.OnClickListener {
	final MsgActivity activity;

	MsgClickListener(MsgActivity a) {
		activity = a;
	}
	
	public void onClick(View v) {
		activity.openSelectActivity();
	}
}
