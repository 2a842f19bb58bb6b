/*
 * Shows a ListView screen with a text view that stands in while the list is empty. onCreate
 * inflates the layout, initView links the two views, and back closes the screen.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 已接的
 */
public class MyYiJieXuQiuActivity extends Activity{

	private ListView listView_myyjxq_listview;
	private TextView textView_myYjxq_empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_yi_jie_xu_qiu);
		initView();
	}
	
	/**
	 * 初始化界面
	 * 
	 */
	public void initView(){
		listView_myyjxq_listview = (ListView) findViewById(R.id.listView_myyjxq_listview);
		textView_myYjxq_empty = (TextView) findViewById(R.id.textView_myYjxq_empty);
		// The text view shows in place of the list whenever the list has no rows.
		listView_myyjxq_listview.setEmptyView(textView_myYjxq_empty);
	}
	
	/*******************************************************************************
	 **************************************功能性监听展开**********************************
	 ***************************************************************************** 
	 */

	/**
	 * 返回键
	 * @param v
	 */
	public void back(View v) {
		// Ends the activity, returning to the screen below it.
		finish();
	}
}
