/*
 * Fills list rows from YiFaEntity items: title, service name, end time, service way, price in
 * yuan, a top marker, escrow status, sign-up count and city. Child views are looked up once per
 * inflated row and cached in a ViewHolder set as the view's tag. Callers replace the data through
 * notifyDataSetChanged(List), which then refreshes the list. Both constructors set up a
 * BitmapUtils with RGB_565, and getbitmap hands it out.
 */
package com.telretra.itguwen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telretra.itguwen.R;
import com.telretra.itguwen.entity.YiFaEntity;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class YiFaAdapter extends BaseAdapter {
	/**
	 * Starts empty, so the one-argument constructor yields zero rows until
	 * notifyDataSetChanged(List) supplies data.
	 */
	private List<YiFaEntity> li= new ArrayList<YiFaEntity>();
	private Context context;
	private BitmapUtils bitmapUtils;
	public YiFaAdapter(Context context) {
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
		// RGB_565 stores two bytes per pixel and no alpha, halving memory against ARGB_8888.
		bitmapUtils.configDefaultBitmapConfig(
				Bitmap.Config.RGB_565);// 设置图片格式
	}

	public YiFaAdapter(List<YiFaEntity> li,Context context) {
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
			convertView =View.inflate(context, R.layout.yifa_list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.serviceName = (TextView) convertView.findViewById(R.id.item_serviceName);
			holder.endTime = (TextView) convertView.findViewById(R.id.item_endTime);
			holder.price = (TextView) convertView.findViewById(R.id.item_price);
			holder.isTop = (ImageView) convertView.findViewById(R.id.item_isTop);
			holder.respoNum = (TextView) convertView.findViewById(R.id.item_respoNum);
			holder.cityName = (TextView) convertView.findViewById(R.id.item_cityName);
			holder.way = (TextView) convertView.findViewById(R.id.item_way);
			holder.pay = (TextView) convertView.findViewById(R.id.ispay_fa);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.title.setText(li.get(position).getTitle());
		holder.serviceName.setText(li.get(position).getServiceName());
		holder.endTime.setText(li.get(position).getEndTime());
		// "均可" is shown as 远程或现场; other service types are shown as they are.
		if ("均可".equals(li.get(position).getServType())) {
			holder.way.setText("远程或现场");
		} else {
			holder.way.setText(li.get(position).getServType());
		}
		// Price is shown with 元 appended, e.g. "200" becomes "200元".
		holder.price.setText(li.get(position).getPrice() + "元");
		// INVISIBLE keeps the marker's space so row layout does not shift; values other than "0"
		// and "1" leave the recycled row's visibility, and a null istop throws.
		if (li.get(position).getIstop().equals("0")) {
			holder.isTop.setVisibility(View.INVISIBLE);
		} else if(li.get(position).getIstop().equals("1")){
			holder.isTop.setVisibility(View.VISIBLE);
		}
		// Putting the constant first lets a null pay status pass; values other than "0" and "1"
		// leave the text from whichever row last used this view.
		if ("1".equals(li.get(position).getPayStatus())) {
			holder.pay.setText("资金已托管");
		} else if ("0".equals(li.get(position).getPayStatus())) {
			holder.pay.setText("资金未托管");
		}
		
		holder.respoNum.setText(li.get(position).getAcceptTotal()+"人已报名");
		holder.cityName.setText(li.get(position).getCity());
		return convertView;
	}
	
	public class ViewHolder{
		public TextView cityName;
		public ImageView isTop;
		public TextView price;
		public TextView endTime;
		public TextView serviceName;
		public TextView title;
		public TextView respoNum;
		public TextView way;
		public TextView pay;
	}
	/**
	 * Overload that takes the new list: it stores the reference, then calls the framework
	 * notifyDataSetChanged so the list queries getCount and getView again.
	 */
	public void notifyDataSetChanged(List<YiFaEntity> li) {
	 this.li = li;
	  super.notifyDataSetChanged();
	 }
	
	/**
	 * Gives callers this adapter's own BitmapUtils, so they share its RGB_565 setup.
	 */
	public BitmapUtils getbitmap(){
		return bitmapUtils ;
	}
}
