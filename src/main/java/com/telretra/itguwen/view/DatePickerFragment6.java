/*
 * The DatePickerFragment3 dialog, writing the formatted date to Add_HuoDongActivity.bao_text_riqi1
 * instead.
 */
package com.telretra.itguwen.view;

import android.widget.TextView;

import com.telretra.itguwen.Add_HuoDongActivity;

/**
 * 日期选择框，写发布活动界面的报名开始日期（Add_HuoDongActivity.bao_text_riqi1），格式 "yyyy-MM-dd"。
 */
public class DatePickerFragment6 extends DatePickerFragment3 {

	@Override
	protected TextView getTextView() {
		return Add_HuoDongActivity.bao_text_riqi1;
	}
}
