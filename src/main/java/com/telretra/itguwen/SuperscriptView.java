/*
 * Draws a filled red, anti-aliased circle centred in the view. It sizes itself to a square of
 * DEFAULT_SIZE_DP converted to pixels, unless the parent imposes a size.
 */
package com.telretra.itguwen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 未读标记：一个红色圆点，显示在消息的角上
 */
public class SuperscriptView extends View {

	/** 圆点的默认直径（dp） */
	private static final int DEFAULT_SIZE_DP = 10;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SuperscriptView(Context context) {
		this(context, null);
	}

	public SuperscriptView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SuperscriptView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setColor(0xffff3333);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Converts dp to pixels, rounding to the nearest pixel. At density 2.0 this is 10*2+0.5 =
		// 20.5, which truncates to 20 px; at density 1.5 it is 15.5, which truncates to 15 px.
		int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
		// resolveSize keeps an EXACTLY spec as given and caps the size at an AT_MOST limit, so
		// layout params can still override the default.
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Uses the shorter side, so the circle stays inside a non-square view.
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
	}
}
