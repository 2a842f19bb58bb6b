/*
 * Lists points records. Each row shows a remark, the points earned with a leading plus sign, and
 * the creation time. Rows are reused through ViewHolder_JiFen, which looks up its three text views
 * once per inflated row. The list passed to the constructor is kept by reference and read for
 * every count and bind.
 */
package com.telretra.itguwen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telretra.itguwen.R;
import com.telretra.itguwen.entity.MyJiFenEntity;

import java.util.List;

public class MyJiFen_Adapter extends BaseAdapter {
	private List<MyJiFenEntity> lists;
	private Context context;

	public MyJiFen_Adapter(Context context, List<MyJiFenEntity> lists) {
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {

		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder_JiFen mHolder_JiFen = null;
		if (convertView == null) {
			// Inflating against parent without attaching gives the row the list's layout params
			// while leaving the list to add it.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.myjifen_item, parent, false);
			mHolder_JiFen = new ViewHolder_JiFen(convertView);
			convertView.setTag(mHolder_JiFen);
		} else {
			mHolder_JiFen = (ViewHolder_JiFen) convertView.getTag();
		}
		mHolder_JiFen.textView_jifen_item_xq.setText(lists.get(position)
				.getRemark());

		// The plus sign is prepended to the value getPoints returns, so 20 shows as +20.
		mHolder_JiFen.textView_jifen_item_jifen.setText("+"
				+ lists.get(position).getPoints());

		mHolder_JiFen.textView_jifen_item_time.setText(lists.get(position)
				.getCreateTime());
		return convertView;

	}

	/**
	 * Created once per inflated row and kept in the row's tag, so findViewById runs only when a
	 * row is first inflated.
	 */
	class ViewHolder_JiFen {
		private TextView textView_jifen_item_xq, textView_jifen_item_jifen,
				textView_jifen_item_time;

		public ViewHolder_JiFen(View convertView) {
			textView_jifen_item_xq = (TextView) convertView
					.findViewById(R.id.textView_jifen_item_xq);
			textView_jifen_item_jifen = (TextView) convertView
					.findViewById(R.id.textView_jifen_item_jifen);
			textView_jifen_item_time = (TextView) convertView
					.findViewById(R.id.textView_jifen_item_time);

		}

	}

}
