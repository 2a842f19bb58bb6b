/*
 * Pages a caller-owned list of ready-made Views. instantiateItem attaches view i to the pager and
 * returns the View itself as the page key, and destroyItem detaches it again. Because each View is
 * reused rather than recreated, it is first removed from any old parent. getItemPosition forces
 * every page to be rebuilt on notifyDataSetChanged.
 */
package com.telretra.itguwen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 广告栏（轮播图）的适配器：第 i 页就是 list 里的第 i 个 View。
 * 持有调用者的列表本身，列表变化后调用 notifyDataSetChanged。
 */
public class TopViewPager_adapter extends PagerAdapter {

	private List<View> list;
	private Context context;

	public TopViewPager_adapter(List<View> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The key returned by instantiateItem is the View itself, so comparing identity is enough.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = list.get(position);
		// 同一个 View 只能有一个父布局
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the View that instantiateItem returned, so the cast holds.
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// 列表变化后让 ViewPager 重新取页
		return POSITION_NONE;
	}
}
