/*
 * Base class for tabbed screens. onCreate applies the tab theme and layout, then calls initView,
 * initData and initTabs in that order. As a result, a subclass's initView runs after tabHost
 * exists but before any tab is added. initTabs asks the subclass for the count, title, indicator
 * setup and content intent of each index, inflating one indicator view per tab.
 */
package com.sylavel.weiwei;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * 标签页基类
 * 
 */

public abstract class BaseTabActivity extends TabActivity {
	private TabHost tabHost;
	private TabWidget tabWidget;
	private LayoutInflater inflater;

	protected void initView() {
	};

	private void initData() {
	};

	/**
	 * 初始化tab
	 */
	private void initTabs() {
		// Every index from 0 to count-1 gets its own freshly inflated indicator; a count of 0 adds
		// no tabs.
		int count = getTabCount();
		for (int i = 0; i < count; i++) {
			View tab = inflater.inflate(R.layout.api_tab_item, null);
			setupTabItem((TextView) tab.findViewById(R.id.tab_item_tv), i);
			String name = getTabTitle(i);
			TabHost.TabSpec spec = tabHost.newTabSpec(name);
			spec.setIndicator(tab);
			spec.setContent(createTabContent(i));
			tabHost.addTab(spec);
		}
	}

	protected abstract String getTabTitle(int index);

	/**
	 * 初始化tab条目布局
	 */
	protected abstract void setupTabItem(TextView v, int index);

	/**
	 * 标签数量
	 */
	protected abstract int getTabCount();

	/**
	 * 生成页面内容视图
	 */
	protected abstract Intent createTabContent(int index);

	/**
	 * 程序手动选择tab
	 */
	protected void selectTab(int index) {
		// Usable only after onCreate has run, because tabHost is assigned there.
		tabHost.setCurrentTab(index);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before setContentView so the layout inflates with it.
		setTheme(R.style.Theme_Tabhost);
		setContentView(R.layout.api_tab_host);
		inflater = getLayoutInflater();
		tabHost = getTabHost();
		tabWidget = getTabWidget();
		initView();
		initData();
		initTabs();
	}
}
