/*
 * Displays a fixed thank-you layout and closes itself through back.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 意见反馈提交成功后的感谢页面（YiJianFanKui 打开它，不带参数）。
 */
public class YiJianFanKuiTiShi extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yijianfankuitishi);
	}

	/**
	 * Has the public (View) signature that a layout's onClick attribute requires; it only finishes
	 * the activity.
	 */
	public void back(View v) {
		this.finish();
	}
}
