/*
 * The DatePickerFragment3 dialog, writing the formatted date to Add_HuoDongActivity.text_riqi11
 * instead.
 */
package com.telretra.itguwen.view;

import android.widget.TextView;

import com.telretra.itguwen.Add_HuoDongActivity;

/**
 * 日期选择框，写发布活动界面的活动结束日期（Add_HuoDongActivity.text_riqi11），格式 "yyyy-MM-dd"。
 */
public class DatePickerFragment4 extends DatePickerFragment3 {

	@Override
	protected TextView getTextView() {
		return Add_HuoDongActivity.text_riqi11;
	}
}
