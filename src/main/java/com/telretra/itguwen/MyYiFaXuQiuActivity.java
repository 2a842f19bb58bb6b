/*
 * Shows a ListView screen whose empty view is a progress bar. onCreate inflates the layout, finds
 * the views through initView and then calls initData, and back closes the screen.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 已发布的
 */
public class MyYiFaXuQiuActivity extends Activity{

	private ListView listView_myYFXQ;
	private ProgressBar pro_yfxq_empty;
	private int pageIndex = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_yi_fa_xu_qiu);
		initView();
		initData();
	}
	
	/**
	 * 初始化界面
	 * 
	 */
	public void initView(){
		listView_myYFXQ = (ListView) findViewById(R.id.listView_myYFXQ);
		pro_yfxq_empty = (ProgressBar) findViewById(R.id.pro_yfxq_empty);
		// While the list has no rows, the progress bar is shown in its place.
		listView_myYFXQ.setEmptyView(pro_yfxq_empty);
	}
	
	/**
	 * 初始化数据
	 * 
	 */
	public void initData(){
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
		// Ends the activity so the screen below it shows again.
		finish();
	}
}
