/*
 * Reuses the parent dialog unchanged and overrides only getTextView, so the picked time goes to
 * text_riqi22 instead of text_riqi2.
 */
package com.telretra.itguwen.fragment;

import android.widget.TextView;

import com.telretra.itguwen.Add_HuoDongActivity;

/**
 * 时间选择框，写发布活动界面的活动结束时间（Add_HuoDongActivity.text_riqi22），格式 "HH:mm"。
 */
public class MyTimePickerDialog2 extends MyTimePickerDialog {

	@Override
	protected TextView getTextView() {
		return Add_HuoDongActivity.text_riqi22;
	}
}
