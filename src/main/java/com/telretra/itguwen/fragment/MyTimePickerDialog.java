/*
 * Shows a 24-hour TimePickerDialog that opens at the current time. When a time is set, it writes
 * the time zero-padded into the TextView returned by getTextView, which subclasses override to
 * target another field.
 */
package com.telretra.itguwen.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.TimePicker;

import com.telretra.itguwen.Add_HuoDongActivity;

import java.util.Calendar;

/**
 * 时间选择框（24小时制）：选好的时间以 "HH:mm" 写进 getTextView() 给出的 TextView。
 * 本类写发布活动界面的活动开始时间（Add_HuoDongActivity.text_riqi2）；
 * MyTimePickerDialog2/3/4 只换目标 TextView。
 * 用法：new MyTimePickerDialog().show(getFragmentManager(), "datePicker")
 */
public class MyTimePickerDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

	/**
	 * 选好的时间写到这里
	 */
	protected TextView getTextView() {
		// This is a static field of the activity and can be null, which is why onTimeSet checks it
		// before writing.
		return Add_HuoDongActivity.text_riqi2;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// 默认现在
		final Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		return new TimePickerDialog(getActivity(), this, hour, minute, true);
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		TextView textView = getTextView();
		if (textView != null) {
			textView.setText(twoDigits(hourOfDay) + ":" + twoDigits(minute));
		}
	}

	/**
	 * Pads single digits: 7 gives "07" and 12 gives "12", so 9:05 shows as "09:05".
	 */
	private static String twoDigits(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}
}
