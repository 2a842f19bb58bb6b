/*
 * A RelativeLayout that passes its width measure spec as the height spec, so its height follows
 * its width; a view 300 px wide is measured 300 px tall.
 */
package com.telretra.itguwen.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形的RelativeLayout：高度等于宽度
 */
public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以宽度为边长
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
