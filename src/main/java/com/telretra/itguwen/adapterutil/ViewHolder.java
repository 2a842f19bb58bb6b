/*
 * Pairs one inflated row with a cache of its child views. The constructor is private, so rows are
 * created only through get, which tags each new root view with its holder and reads the tag back
 * on reuse. getView looks an id up once and remembers the result in a SparseArray. setText and
 * setImageByUrl build on it and return this, so calls can be chained.
 */
package com.telretra.itguwen.adapterutil;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telretra.itguwen.utils.HttpHelper;

/**
 * 通用适配器的ViewHolder：缓存一行里的控件
 */
public class ViewHolder {

	private final SparseArray<View> mViews;
	private final View mConvertView;
	private final Context mContext;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.mContext = context;
		this.mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is what lets get find this holder again when the list recycles the view.
		mConvertView.setTag(this);
	}

	/**
	 * 取得一行的ViewHolder，convertView为空时新建
	 */
	static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		// A view with no holder tag, or with a different tag, gets a fresh row instead of a failed
		// cast. layoutId is not compared on reuse, so one holder type serves one row layout.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	View getConvertView() {
		return mConvertView;
	}

	/**
	 * 通过控件的id取得控件
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// Later lookups of this id come from the cache and skip the tree search.
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	/**
	 * 为TextView设置文字
	 */
	public ViewHolder setText(int viewId, String text) {
		// The generic cast happens at this assignment, so an id that is not a TextView throws
		// ClassCastException here.
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	/**
	 * 为ImageView加载网络图片
	 */
	public ViewHolder setImageByUrl(int viewId, String url) {
		ImageView view = getView(viewId);
		// Loading runs asynchronously through the BitmapUtils returned by
		// HttpHelper.getBitmapUtils for this context.
		HttpHelper.getBitmapUtils(mContext).display(view, url);
		return this;
	}
}
