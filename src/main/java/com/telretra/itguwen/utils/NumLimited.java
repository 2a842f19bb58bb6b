/*
 * Adds a TextWatcher that after every edit writes a length hint into numText and calls onToast or
 * onProgress, depending on whether the length lies in [min, max]. The three public methods differ
 * only in argument order and all call watch. watch replaces any watcher this class added earlier
 * to the same EditText, keeping one per field in the static WeakHashMap, and checks the current
 * text once. check does the hint and the range test for both paths.
 */
package com.telretra.itguwen.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 输入字数限制：监听输入框的字数，更新字数提示，
 * 字数不在 [min, max] 之内时回调 onToast，在范围之内时回调 onProgress。
 * 调用时立即按当前内容判断一次（提交时再次调用即可重新判断）。
 */
public class NumLimited {

	/** 每个输入框只保留最后一次设置的监听，重复调用不会叠加 */
	private static final Map<EditText, TextWatcher> watchers = new WeakHashMap<EditText, TextWatcher>();

	public interface onclickListener {
		/** 字数不在范围之内 */
		void onToast();

		/** 字数在范围之内 */
		void onProgress();
	}

	/**
	 * 字数限制（max为Integer.MAX_VALUE时只限制最少字数）
	 */
	public void inputLimit(int max, int min, EditText editText, TextView numText, onclickListener listener) {
		watch(editText, max, min, numText, listener);
	}

	/**
	 * 字数限制
	 */
	public void limit(int max, int min, EditText editText, TextView numText, onclickListener listener) {
		watch(editText, max, min, numText, listener);
	}

	/**
	 * 字数限制
	 */
	public void limit(EditText editText, int max, int min, TextView numText, onclickListener listener) {
		watch(editText, max, min, numText, listener);
	}

	private void watch(final EditText editText, final int max, final int min, final TextView numText,
			final onclickListener listener) {
		TextWatcher old = watchers.remove(editText);
		if (old != null) {
			editText.removeTextChangedListener(old);
		}
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				check(s.length(), max, min, numText, listener);
			}
		};
		editText.addTextChangedListener(watcher);
		watchers.put(editText, watcher);
		// Example: an empty field with min 5 and max Integer.MAX_VALUE immediately shows "还需输入5字"
		// and calls onToast.
		check(editText.getText().length(), max, min, numText, listener);
	}

	private void check(int length, int max, int min, TextView numText, onclickListener listener) {
		if (numText != null) {
			// Examples: with min 10, length 4 shows "还需输入6字" and length 12 shows "已输入12字"; with
			// max 50, length 7 shows "7/50".
			if (max == Integer.MAX_VALUE) {
				if (length < min) {
					numText.setText("还需输入" + (min - length) + "字");
				} else {
					numText.setText("已输入" + length + "字");
				}
			} else {
				numText.setText(length + "/" + max);
			}
		}
		// A null numText skips only the hint, and a null listener skips only the callbacks.
		if (listener == null) {
			return;
		}
		// Both bounds are inclusive: with min 5 and max 20, lengths 5 and 20 call onProgress,
		// while 4 and 21 call onToast.
		if (length < min || length > max) {
			listener.onToast();
		} else {
			listener.onProgress();
		}
	}
}
