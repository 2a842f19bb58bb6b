/*
 * Lets the parent write the picked date into my_xinxixg_brithday01, then copies that text into
 * zuzhi_brithday01, so both birthday fields hold the same yyyy-MM-dd value.
 */
package com.telretra.itguwen.view;

import android.widget.DatePicker;

import com.telretra.itguwen.MyXinXiXiuGaiActivity;

/**
 * 日期选择框，写修改资料界面的生日：个人表单（MyXinXiXiuGaiActivity.my_xinxixg_brithday01）
 * 和组织表单（zuzhi_brithday01）共用一个按钮，两处都写，保存时只取当前表单的那一处。
 */
public class DatePickerFragment5 extends DatePickerFragment3 {

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		super.onDateSet(view, year, monthOfYear, dayOfMonth);
		// When my_xinxixg_brithday01 is null, the parent writes nothing and the copy is skipped as
		// well.
		if (MyXinXiXiuGaiActivity.zuzhi_brithday01 != null && getTextView() != null) {
			MyXinXiXiuGaiActivity.zuzhi_brithday01.setText(getTextView().getText());
		}
	}

	@Override
	protected android.widget.TextView getTextView() {
		return MyXinXiXiuGaiActivity.my_xinxixg_brithday01;
	}
}
