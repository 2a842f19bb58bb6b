/*
 * Returns prebuilt fragments from a caller-owned list, one per page. FragmentStatePagerAdapter may
 * destroy pages that are out of view and save their state.
 */
package com.telretra.itguwen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 顶部选项卡下的 ViewPager 适配器，每页是列表里的一个 Fragment；换上新的适配器时旧页面被移除，显示新建的 Fragment
 */
public class MyMainViewpagerAdapter extends FragmentStatePagerAdapter {
	private List<Fragment> list;

	public MyMainViewpagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		// Hands back the same instance every time instead of creating a new one.
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
