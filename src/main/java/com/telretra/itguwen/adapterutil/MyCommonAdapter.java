/*
 * Handles counting and row reuse for any list, then leaves only the filling of fields to
 * subclasses. getView gets a row from ViewHolder.get, which reuses or inflates it, passes it with
 * the item to convert, and returns the holder's root view. The data list is held by reference and
 * may be null.
 */
package com.telretra.itguwen.adapterutil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器：子类只需在convert里把一条数据填到一行上。
 * 列表按引用保存，修改列表后调用notifyDataSetChanged即可刷新。
 */
public abstract class MyCommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public MyCommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getItem is never called on it.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView brings back its tagged holder; otherwise a new row is inflated
		// from mItemLayoutId.
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
		convert(viewHolder, getItem(position));
		// This is either the recycled convertView or the newly inflated row, whichever the holder
		// owns.
		return viewHolder.getConvertView();
	}

	/**
	 * 把一条数据填到一行的控件上
	 */
	public abstract void convert(ViewHolder helper, T item);
}
