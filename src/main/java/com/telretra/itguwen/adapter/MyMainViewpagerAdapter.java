package com.telretra.itguwen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 顶部选项卡下的 ViewPager 适配器，每页是列表里的一个 Fragment
 */
public class MyMainViewpagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public MyMainViewpagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
