/*
 * A DialogFragment whose DatePickerDialog opens on today's date and writes the picked date as
 * yyyy-MM-dd into the TextView returned by getTextView. Subclasses override only that method. The
 * target is a static field of another activity, read at the moment of picking, and a null target
 * leaves nothing written.
 */
package com.telretra.itguwen.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import com.telretra.itguwen.Add_HuoDongActivity;

import java.util.Calendar;

/**
 * 日期选择框：选好的日期以 "yyyy-MM-dd" 写进 getTextView() 给出的 TextView。
 * 本类写发布活动界面的活动开始日期（Add_HuoDongActivity.text_riqi1）；
 * DatePickerFragment4/6/7 只换目标 TextView。
 * 用法：new DatePickerFragment3().show(getFragmentManager(), "datePicker")
 */
public class DatePickerFragment3 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

	/**
	 * 选好的日期写到这里
	 */
	protected TextView getTextView() {
		return Add_HuoDongActivity.text_riqi1;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// 默认今天
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// The month from Calendar is 0-based and is passed on unchanged, since DatePickerDialog
		// also takes a 0-based month.
		return new DatePickerDialog(getActivity(), this, year, month, day);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// 月份从 0 开始
		TextView textView = getTextView();
		if (textView != null) {
			// Example: year Y, monthOfYear 2 and dayOfMonth 5 give "Y-03-05".
			textView.setText(year + "-" + twoDigits(monthOfYear + 1) + "-" + twoDigits(dayOfMonth));
		}
	}

	private static String twoDigits(int n) {
		// Only values under 10 get a leading zero; a month or day never has more than two digits.
		return n < 10 ? "0" + n : String.valueOf(n);
	}
}
