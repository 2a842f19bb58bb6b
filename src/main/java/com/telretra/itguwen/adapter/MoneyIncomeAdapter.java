/*
 * Binds a list of MoneyIncomeEntity to money_income_item rows, showing each entry's three strings
 * as the server sent them. Each row caches its TextViews in a ViewHolder_Money stored as the
 * view's tag, so reused rows skip findViewById. Callers refresh in one of two ways: change the
 * held list and call the plain notifyDataSetChanged(), or pass a replacement list to the overload.
 */
package com.telretra.itguwen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telretra.itguwen.R;
import com.telretra.itguwen.entity.MoneyIncomeEntity;

import java.util.List;

/**
 * 账单列表（收入、支出共用）：每行显示标题、金额和时间。
 */
public class MoneyIncomeAdapter extends BaseAdapter {
	private List<MoneyIncomeEntity> lists;
	private Context context;

	/**
	 * The list is kept by reference, so later edits to it show up after a refresh.
	 */
	public MoneyIncomeAdapter(List<MoneyIncomeEntity> lists, Context context) {
		this.lists = lists;
		this.context = context;
	}

	/**
	 * 换成传入的列表后刷新，调用方替换了列表对象时用它。
	 */
	public void notifyDataSetChanged(List<MoneyIncomeEntity> lists) {
		// After the swap, changes to the old list no longer affect this adapter.
		this.lists = lists;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the adapter can be attached before any data arrives.
		return lists == null ? 0 : lists.size();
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
		ViewHolder_Money mHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.money_income_item, parent, false);
			mHolder = new ViewHolder_Money(convertView);
			// The tag links the holder to its view; the else branch relies on it when the list
			// hands the view back for reuse.
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder_Money) convertView.getTag();
		}
		MoneyIncomeEntity entity = lists.get(position);
		mHolder.textView_money_title.setText(entity.getTitle());
		// The amount is displayed exactly as the server text, with no number formatting.
		mHolder.textView_money_amount.setText(entity.getPayAmount());
		mHolder.textView_money_time.setText(entity.getCreateTime());
		return convertView;
	}

	/**
	 * Holds the title, amount and time views of one inflated row.
	 */
	class ViewHolder_Money {
		private TextView textView_money_title, textView_money_amount,
				textView_money_time;

		public ViewHolder_Money(View convertView) {
			textView_money_title = (TextView) convertView
					.findViewById(R.id.textView_money_title);
			textView_money_amount = (TextView) convertView
					.findViewById(R.id.textView_money_amount);
			textView_money_time = (TextView) convertView
					.findViewById(R.id.textView_money_time);
		}
	}

}
