/*
 * Reuses TopViewPager_adapter unchanged. The null Context is only stored by the parent class.
 */
package com.telretra.itguwen.adapter;

import android.view.View;

import java.util.List;

/**
 * 欢迎页面的ViewPager适配器：每一页是一个已经加载好的引导页View（与广告栏的适配器相同）。
 */
public class MyWelcome_viewpager_adapter extends TopViewPager_adapter {

	public MyWelcome_viewpager_adapter(List<View> list) {
		super(list, null);
	}
}
