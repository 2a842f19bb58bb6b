/*
 * Shows service-demand listings. Each row has the poster's avatar and nickname, title, service
 * name, end time, service type, price in yuan, a pinned badge, the pay state as text, the sign-up
 * count, city, and a publish time formatted by myUtils.jssj. Rows are recycled through ViewHolder,
 * so each bind overwrites the views its fields drive. One constructor starts with an empty list
 * and the other wraps a given one; notifyDataSetChanged(List) swaps the list later.
 */
package com.telretra.itguwen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telretra.itguwen.R;
import com.telretra.itguwen.entity.FuWuXuQiuListEntity;
import com.telretra.itguwen.utils.myUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class FuWuXuQiuAdapter extends BaseAdapter {
	private List<FuWuXuQiuListEntity> li;
	private Context context;
	private BitmapUtils bitmapUtils;

	public FuWuXuQiuAdapter(Context context) {
		this.li = new ArrayList<FuWuXuQiuListEntity>();
		this.context = context;
		this.bitmapUtils = new BitmapUtils(context);
		// RGB_565 stores two bytes per pixel and no alpha, so decoded avatars take less memory.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	public FuWuXuQiuAdapter(List<FuWuXuQiuListEntity> li, Context context) {
		this.li = li;
		this.context = context;
		this.bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a null convertView is inflated; a recycled view brings its holder back through
		// getTag, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fuwuxuqiu_item, null);
			holder = new ViewHolder();
			holder.picture = (ImageView) convertView
					.findViewById(R.id.item_picture);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.item_nickName);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.serviceName = (TextView) convertView
					.findViewById(R.id.item_serviceName);
			holder.endTime = (TextView) convertView
					.findViewById(R.id.item_endTime);
			holder.price= (TextView) convertView
					.findViewById(R.id.fuwxq_item_price);
			holder.result = (TextView) convertView
					.findViewById(R.id.item_result);
			holder.isTop = (ImageView) convertView
					.findViewById(R.id.item_isTop);
			holder.respoNum = (TextView) convertView
					.findViewById(R.id.item_respoNum);
			holder.cityName = (TextView) convertView
					.findViewById(R.id.item_cityName);
			holder.IsPay = (TextView) convertView
					.findViewById(R.id.ispay);
			holder.pubTime = (TextView) convertView
					.findViewById(R.id.item_pubTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// An empty picture URL skips loading, so on a recycled row the ImageView keeps whatever
		// image it showed before.
		if (!(li.get(position).getPicture().equals(""))) {
			bitmapUtils.display(holder.picture, li.get(position).getPicture());
		}
		holder.nickName.setText(li.get(position).getNickName());
		holder.title.setText(li.get(position).getTitle());
		holder.serviceName.setText(li.get(position).getServiceName());
		holder.endTime.setText(li.get(position).getEndTime());
		// The result view is filled with the service type.
		holder.result.setText(li.get(position).getServType());
		holder.price.setText(li.get(position).getPrice()+"元");
		// isTop "0" uses GONE so the badge takes no space, and "1" shows it. Any other value keeps
		// the recycled row's state.
		if (li.get(position).getIsTop().equals("0")) {
			holder.isTop.setVisibility(View.GONE);
		} else if (li.get(position).getIsTop().equals("1")) {
			holder.isTop.setVisibility(View.VISIBLE);
		}
		
		// Pay status "1", "0" and "2" map to escrowed, not escrowed and completed; any other value
		// leaves the text from the previous bind.
		if("1".equals(li.get(position).getPayStatus())){
			Log.e("***test**", "***test**");
			holder.IsPay.setText("资金已托管");
		}else if("0".equals(li.get(position).getPayStatus())){
			holder.IsPay.setText("资金未托管");
		}else if("2".equals(li.get(position).getPayStatus())){
			holder.IsPay.setText("交易已完成");
		}
		
		// Appends 人已报名 to the count, so a count of 3 reads 3人已报名.
		holder.respoNum.setText(li.get(position).getRespoNum() + "人已报名");
		holder.cityName.setText(li.get(position).getCityName());
		holder.pubTime.setText(myUtils.jssj(li.get(position).getPubTime()));
		return convertView;
	}

	// 刷新列表
	public void notifyDataSetChanged(List<FuWuXuQiuListEntity> li) {
		this.li = li;
		super.notifyDataSetChanged();
	}

	public BitmapUtils getbitmap() {
		return bitmapUtils;
	}

	public class ViewHolder {
		public ImageView picture;
		public TextView nickName;
		public TextView title;
		public TextView serviceName;
		public TextView endTime;
		public TextView result;
		public TextView price;
		public ImageView isTop;
		public TextView respoNum;
		public TextView cityName;
		public TextView pubTime;
		public TextView IsPay;
	}

}
