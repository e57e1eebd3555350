/*
 * Puts the text held in ServerApi.notice on screen and wires the close button to
 * TipCloseClickListener; the notice is read once, when the page is created.
 */
package com.sylavel.weiwei;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 提示页:显示登录时服务器给的通知
 * 
 */
public class TipActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tip);
		((TextView) findViewById(R.id.tip_text)).setText(ServerApi.notice);
		findViewById(R.id.tip_close).setOnClickListener(new TipCloseClickListener(this));
	}
}
