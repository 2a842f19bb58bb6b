/*
 * Fills rows from YiJieEntity items: title, date, avatar, service name, nickname, service type,
 * price, city and escrow status. Both constructors read the signed-in uid from the "user" shared
 * preferences. getView compares that uid with each row's uid to compute a profile tag: "1" for the
 * user's own entries, "0" otherwise. Tapping a row's avatar starts YiJieXuQiuTuiJianActivity with
 * a bundle holding that row's uid and tag. notifyDataSetChanged(List) replaces the data and
 * refreshes the list.
 */
package com.telretra.itguwen.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telretra.itguwen.R;
import com.telretra.itguwen.entity.YiJieEntity;
import com.telretra.itguwen.zjj.activity.YiJieXuQiuTuiJianActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class YiJieAdapter extends BaseAdapter {
	private List<YiJieEntity> li= new ArrayList<YiJieEntity>();
	private Context context;
	private BitmapUtils bitmapUtils;
	private String userProfileTag;
	String myuid,ids;
	public YiJieAdapter(Context context) {
		// The literal string "null" is the fallback when no uid is stored, so myuid is never a
		// Java null when getView calls equals on it.
		myuid =context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("uid","null");
	
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultBitmapConfig(
				Bitmap.Config.RGB_565);// 设置图片格式
	}

	public YiJieAdapter(List<YiJieEntity> li,Context context) {
		myuid =context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("uid","null");
		
		this.li = li;
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultBitmapConfig(
				Bitmap.Config.RGB_565);// 设置图片格式
	}
	@Override
	public int getCount() {
		return li.size();
	}

	@Override
	public Object getItem(int position) {
		return li.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView =View.inflate(context, R.layout.myreceive_request_join_layout, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.yijie_title);
			holder.time = (TextView) convertView.findViewById(R.id.yijie_time);
			holder.toux = (ImageView) convertView.findViewById(R.id.yijie_toux);
			holder.yijie_typecontent =  (TextView) convertView.findViewById(R.id.yijie_typecontent);
			holder.name =  (TextView) convertView.findViewById(R.id.yijie_name);
			holder.IsPay_yijie = (TextView) convertView.findViewById(R.id.ispay_yijie);
			holder.servType =  (TextView) convertView.findViewById(R.id.join_pay_way);
			holder.price =   (TextView) convertView.findViewById(R.id.join_pay_money);
			holder.cityName =  (TextView) convertView.findViewById(R.id.join_pay_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// userProfileTag is one field shared by all rows, so the click listener keeps this row's
		// value in rowProfileTag.
		if (myuid.equals(li.get(position).getUid())) {
			userProfileTag="1";
		}else{
			userProfileTag="0";
		}
		final String rowProfileTag = userProfileTag;
		// ids is overwritten on each bind, so it holds the uid of whichever row was bound last.
		ids = li.get(position).getUid();
		holder.servType.setText(li.get(position).getServType());
		holder.price.setText(li.get(position).getPrice() + "元");
		holder.cityName.setText(li.get(position).getCityName());
		holder.title.setText(li.get(position).getTitle());
		// Keeps the first ten characters, which for a yyyy-MM-dd HH:mm:ss value is the date part;
		// strings shorter than ten characters throw StringIndexOutOfBoundsException.
		holder.time.setText(li.get(position).getCreatetime().substring(0, 10));
		bitmapUtils.display(holder.toux, li.get(position)
				.getPicture());
		holder.yijie_typecontent.setText(li.get(position).getServiceName());
		holder.name.setText(li.get(position).getNickname());
		// A new listener is set on each bind and replaces the one left by the row that used this
		// view before, so a tap uses the current position.
		holder.toux.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent i =new Intent();
				i.setClass(context, YiJieXuQiuTuiJianActivity.class);
   			 Bundle bundle =new  Bundle();
			bundle.putString("id", li.get(position).getUid());
			bundle.putString("userProfileTag", rowProfileTag);
			i.putExtra("bundle", bundle);		
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such
			// as an application context.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context. startActivity(i);		
			}
		});
		// Putting the constant first lets a null pay status pass; other values leave the text from
		// the row that used this view before.
		if ("1".equals(li.get(position).getPayStatus())) {
			holder.IsPay_yijie.setText("资金已托管");
		} else if ("0".equals(li.get(position).getPayStatus())) {
			holder.IsPay_yijie.setText("资金未托管");
		}
		return convertView;
	}
	
	public class ViewHolder{
		public TextView title,time,price;
		public ImageView toux;
		public TextView yijie_typecontent;
		public TextView name;
		public TextView cityName;
		public TextView IsPay_yijie;
		public TextView servType;
	}
	/**
	 * Stores the new list reference, then calls the framework notifyDataSetChanged so the rows
	 * rebind.
	 */
	public void notifyDataSetChanged(List<YiJieEntity> li) {
	 this.li = li;
	  super.notifyDataSetChanged();
	 }
	
	/**
	 * Gives callers this adapter's BitmapUtils, so they share its RGB_565 setup.
	 */
	public BitmapUtils getbitmap(){
		return bitmapUtils ;
	}
}
