/*
 * Supplies MyCommonAdapter with the fuwuguize_item row layout and fills the title view for each
 * rule. Counting, inflation and view reuse all come from the base class.
 */
package com.telretra.itguwen.adapter;

import android.content.Context;

import com.telretra.itguwen.R;
import com.telretra.itguwen.adapterutil.MyCommonAdapter;
import com.telretra.itguwen.adapterutil.ViewHolder;
import com.telretra.itguwen.entity.ServiceRulesListEntity;

import java.util.List;

/**
 * Service rules list: one row per rule, showing its title.
 */
public class FuWuGuiZeAdapter extends MyCommonAdapter<ServiceRulesListEntity> {

	public FuWuGuiZeAdapter(List<ServiceRulesListEntity> list, Context context) {
		// The base constructor takes the context first, so the arguments are reordered here.
		super(context, list, R.layout.fuwuguize_item);
	}

	@Override
	public void convert(ViewHolder helper, ServiceRulesListEntity item) {
		helper.setText(R.id.fuwuguize_item_title, item.getTitle());
	}
}
