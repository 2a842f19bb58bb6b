/*
 * Backs a grid whose cell count equals the length of the icon array passed in. Each cell shows
 * icon i, plus the name at the same index in the fixed eight-entry names array. Cells are inflated
 * once and reused through convertView.
 */
package com.telretra.itguwen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telretra.itguwen.R;

/**
 * 个人中心九宫格的适配器：每格一个图标和一个名称，顺序与MainActivity_GeRen的点击位置一致。
 */
public class ImageAdapter extends BaseAdapter {
	private int[] imageResIds;
	private Context context;
	// 名称与图标按位置对应
	private String[] names = { "已发需求", "已接任务", "已完成任务", "我的评价", "我的活动",
			"我的项目", "我的信誉", "我的账户" };

	public ImageAdapter(int[] imageResIds, Context context) {
		this.imageResIds = imageResIds;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The cell count follows imageResIds, not names, so the caller decides how many cells
		// appear.
		return imageResIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the drawable resource id, boxed as an Integer.
		return imageResIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.geren_grid_item, parent, false);
		}
		ImageView image = (ImageView) convertView
				.findViewById(R.id.geren_grid_image);
		TextView text = (TextView) convertView
				.findViewById(R.id.geren_grid_text);
		image.setImageResource(imageResIds[position]);
		// This guard prevents an ArrayIndexOutOfBoundsException: positions from 8 onward get no
		// name set.
		if (position < names.length) {
			text.setText(names[position]);
		}
		return convertView;
	}
}
