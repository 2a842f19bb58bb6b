package com.telretra.itguwen.adapter;

import android.content.Context;

import com.telretra.itguwen.entity.HuoDongEntity;
import com.telretra.itguwen.entity.MyHDCanJiaEntity;

import java.util.List;

/**
 * 活动列表的适配器。活动行与我参与的活动行相同（HuoDongEntity 即 MyHDCanJiaEntity），
 * 所以沿用 MyViewPagerFragment_listView_Adapter 的行布局 listview_item 和绑定方式。
 * 适配器持有调用者的列表本身，调用者改动列表后 notifyDataSetChanged 即可。
 */
public class HuoDong_Adapter extends MyViewPagerFragment_listView_Adapter {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public HuoDong_Adapter(Context context, List<HuoDongEntity> list) {
		// 只读不写，HuoDongEntity 都是 MyHDCanJiaEntity
		super((List<MyHDCanJiaEntity>) (List) list, context);
	}
}
