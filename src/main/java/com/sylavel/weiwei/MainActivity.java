/*
 * Hosts the three signed-in pages as tabs of BaseTabActivity: PAGES gives the activity for each
 * tab index and tab_titles gives its label. PageSwitchReceiver is registered for the page's
 * lifetime on the same action MapActivity listens to. The options menu starts an update check
 * through AppUpdater or opens TipActivity.
 */
package com.sylavel.weiwei;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * 登录后的主页:设备、地图、记录三个标签页
 * 
 */
public class MainActivity extends BaseTabActivity {
	/**
	 * Tab index 0, 1, 2 must line up with the entries of tab_titles and with the indexes passed to
	 * switchPage.
	 */
	private static final Class<?>[] PAGES = { DeviceActivity.class, MapActivity.class, MsgActivity.class };
	private final PageSwitchReceiver receiver = new PageSwitchReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 地图页在创建时才注册接收器:先建好它,设备页选中的设备才能在地图上显示
		selectTab(1);
		// Selecting the device tab last leaves it as the visible tab at start.
		selectTab(0);
		registerReceiver(receiver, new IntentFilter("com.sylavel.weiwei.mainactivity"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected String getTabTitle(int index) {
		// The same string is the id the hosted page is registered under in the local activity
		// manager.
		return getResources().getStringArray(R.array.tab_titles)[index];
	}

	@Override
	protected void setupTabItem(TextView v, int index) {
		v.setText(getTabTitle(index));
	}

	@Override
	protected int getTabCount() {
		return PAGES.length;
	}

	@Override
	protected Intent createTabContent(int index) {
		return new Intent(this, PAGES[index]);
	}

	void switchPage(int index) {
		selectTab(index);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The string resource ids also serve as menu item ids, which onOptionsItemSelected
		// compares against.
		menu.add(Menu.NONE, R.string.menu_update, Menu.NONE, R.string.menu_update);
		menu.add(Menu.NONE, R.string.menu_tip, Menu.NONE, R.string.menu_tip);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.string.menu_update) {
			new AppUpdater(this).checkUpdate();
		} else if (item.getItemId() == R.string.menu_tip) {
			startActivity(new Intent(this, TipActivity.class));
		}
		return true;
	}
}
