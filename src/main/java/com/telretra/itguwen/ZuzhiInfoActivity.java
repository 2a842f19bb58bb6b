package com.telretra.itguwen;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * 组织信息
 * 
 */
public class ZuzhiInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zuzhi_info);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.zuzhi_info, menu);
		// Returning true lets the inflated menu be shown; false would hide it.
		return true;
	}

}
