/*
 * A vertical LinearLayout, built in code, holding the text view and a toggle link below it.
 * setDesc shows the full text and resets the state; the next onLayout reads the laid-out line
 * count and, if it exceeds MAX_LINE_COUNT, posts a task that limits the lines and shows the link.
 * onClick then flips between the limited and the full text. descVersion lets a posted task notice
 * that newer text was set after it was scheduled.
 */
package com.telretra.itguwen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可折叠的文字：超过三行时只显示三行，点击“展开”显示全部，点击“收起”再折叠。
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

	/** 折叠时显示的行数 */
	private static final int MAX_LINE_COUNT = 3;

	private TextView desc;
	private TextView descOp;
	/** 当前是否展开 */
	private boolean spread;
	/** 新文字布局后是否已判断过行数 */
	private boolean measured;
	/** 每次setDesc加一，丢弃旧文字留下的折叠任务（列表里的行会复用） */
	private int descVersion;

	public CollapsibleTextView(Context context) {
		this(context, null);
	}

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		desc = new TextView(context);
		addView(desc, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		descOp = new TextView(context);
		descOp.setText("展开");
		descOp.setTextColor(0xff3399ff);
		descOp.setPadding(0, 4, 0, 4);
		// Hidden until a layout shows the text needs more than three lines.
		descOp.setVisibility(View.GONE);
		descOp.setOnClickListener(this);
		addView(descOp, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 设置文字，先完整显示，布局后超过三行再折叠
	 */
	public final void setDesc(CharSequence charSequence, TextView.BufferType bufferType) {
		desc.setText(charSequence, bufferType);
		// Unlimited lines so getLineCount in onLayout reports the real count, not a count capped
		// by an earlier collapse.
		desc.setMaxLines(Integer.MAX_VALUE);
		descOp.setVisibility(View.GONE);
		spread = false;
		measured = false;
		descVersion++;
		// Forces a layout pass even when the size does not change, so onLayout runs the line check
		// for the new text.
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Checked once per setDesc; later layouts, including those caused by collapsing or
		// expanding, skip the count.
		if (!measured) {
			measured = true;
			if (desc.getLineCount() > MAX_LINE_COUNT) {
				// 布局过程中不改控件，放到下一轮
				final int version = descVersion;
				post(new Runnable() {
					@Override
					public void run() {
						// e.g. version 4 is captured, then setDesc runs again and descVersion
						// becomes 5: this task returns, and the new text's own check decides.
						if (version != descVersion) {
							return;
						}
						desc.setMaxLines(MAX_LINE_COUNT);
						descOp.setText("展开");
						descOp.setVisibility(View.VISIBLE);
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only reachable while descOp is visible, that is after the text was found to exceed three
		// lines.
		if (spread) {
			desc.setMaxLines(MAX_LINE_COUNT);
			descOp.setText("展开");
			spread = false;
		} else {
			desc.setMaxLines(Integer.MAX_VALUE);
			descOp.setText("收起");
			spread = true;
		}
	}
}
