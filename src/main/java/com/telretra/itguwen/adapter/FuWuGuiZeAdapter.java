package com.telretra.itguwen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telretra.itguwen.R;
import com.telretra.itguwen.entity.ServiceRulesListEntity;

import java.util.List;

/**
 * Service rules list: one row per rule, showing its title.
 */
public class FuWuGuiZeAdapter extends BaseAdapter {
	private List<ServiceRulesListEntity> list;
	private Context context;

	public FuWuGuiZeAdapter(List<ServiceRulesListEntity> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fuwuguize_item, parent, false);
		}
		TextView title = (TextView) convertView
				.findViewById(R.id.fuwuguize_item_title);
		title.setText(list.get(position).getTitle());
		return convertView;
	}

}
