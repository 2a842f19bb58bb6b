/*
 * Shows a message list in which each row holds a message's time and content, styled as unread or
 * read from the entity's xisck flag. Every getView reads the static select_item from
 * XiaoXiZhongXin. When it equals the row's position plus one, the row is drawn as read and the
 * entity's flag is set to "1", so later redraws keep the read style. setList swaps the backing
 * list and asks the list to redraw.
 */
package com.telretra.itguwen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telretra.itguwen.R;
import com.telretra.itguwen.SuperscriptView;
import com.telretra.itguwen.XiaoXiZhongXin;
import com.telretra.itguwen.entity.XiaoXiEntity;

import java.util.ArrayList;
import java.util.List;

public class XiaoxiAdapter extends BaseAdapter {

	protected Context mContext;
	protected List<XiaoXiEntity> mlists;

	protected LayoutInflater mInflater;

	public XiaoxiAdapter(Context mContext, List<XiaoXiEntity> listXiaoxi) {
		super();
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mlists = listXiaoxi;
	}

	/**
	 * Keeps the given list itself rather than a copy, so later edits to it show only after another
	 * notifyDataSetChanged.
	 */
	public void setList(List<XiaoXiEntity> listXiaoxi) {
		this.mlists = listXiaoxi;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlists.size();
	}

	@Override
	public Object getItem(int position) {
		return mlists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyViewHodler holder;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.xiaoxi_item, null);
			holder = new MyViewHodler();
			holder.xiaoxiTime = (TextView) convertView.findViewById(R.id.textView_time);
			holder.xiaoxiContent = (TextView) convertView.findViewById(R.id.textView_content);
			holder.readornot_tag = (SuperscriptView)convertView.findViewById(R.id.readornot_tag);
			convertView.setTag(holder);
		}else{
			holder = (MyViewHodler) convertView.getTag();
		}
		holder.xiaoxiTime.setText(mlists.get(position).getXtime());
		holder.xiaoxiContent.setText(mlists.get(position).getXcomment());//内容的显示。
		
		String xisck = mlists.get(position).getXisck();//0未读，1已读。
		// Only "0" and "1" are styled; any other value keeps whatever style the recycled row last
		// had, and a null xisck throws.
		if(xisck.equals("0")){
			//设置未读未点击时的状态
			holder.xiaoxiTime.setTextSize(16);
			holder.xiaoxiTime.setTextColor(Color.BLACK);
			holder.xiaoxiContent.setTextColor(Color.BLACK);
			holder.readornot_tag.setVisibility(View.VISIBLE);			
		}else if(xisck.equals("1")){
			//设置已读状态
			holder.xiaoxiTime.setTextSize(20);
			holder.xiaoxiTime.setTextColor(Color.GRAY);
			holder.xiaoxiContent.setTextColor(Color.GRAY);
			holder.readornot_tag.setVisibility(View.GONE);
		}
		
		//点击后的变化。
		select_item = XiaoXiZhongXin.select_item;
		// select_item is one-based, so 0 matches no row; for example, select_item 3 marks position
		// 2 as read.
		if(select_item==(position+1)){
			holder.xiaoxiTime.setTextSize(20);
			holder.xiaoxiTime.setTextColor(Color.GRAY);
			holder.xiaoxiContent.setTextColor(Color.GRAY);
			// Writing "1" into the entity makes the read style stick on later redraws, even after
			// select_item moves to another row.
			mlists.get(position).setXisck("1");//标记为已读。
			holder.readornot_tag.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private List<Boolean> stalist = new ArrayList<Boolean>();
	private boolean isSelected = false;
	
	class MyViewHodler{
		TextView xiaoxiTime;
		TextView xiaoxiContent;
		SuperscriptView readornot_tag;
	}
	
	/**
	 * Holds the value of XiaoXiZhongXin.select_item copied during the most recent getView.
	 */
	int select_item;
}
