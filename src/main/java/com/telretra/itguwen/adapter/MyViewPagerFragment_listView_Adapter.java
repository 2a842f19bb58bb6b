/*
 * Adapter for a ListView of activity entries. Each row shows the name, start time, site, cost and
 * sign-up total, plus a picture loaded by URL through the BitmapUtils that HttpHelper returns.
 * Cost and sign-up total have special texts for zero or empty values.
 */
package com.telretra.itguwen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telretra.itguwen.R;
import com.telretra.itguwen.entity.MyHDCanJiaEntity;
import com.telretra.itguwen.utils.HttpHelper;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * ClassName: MyViewPagerFragment_listView_Adapter <br/>
 * Function:  ListView的适配器<br/>
 */
public class MyViewPagerFragment_listView_Adapter extends BaseAdapter{

	private List<MyHDCanJiaEntity> list=null;
	private Context context=null;
	
	public MyViewPagerFragment_listView_Adapter(List<MyHDCanJiaEntity> list,Context context){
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
		ViewHolder mhHolder = null ;
		if(convertView == null){
			// Passing the parent with false applies its layout params without attaching the view;
			// the ListView attaches it.
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_item, parent, false);
			mhHolder = new ViewHolder(convertView);
			convertView.setTag(mhHolder);
		}else{
			mhHolder = (ViewHolder) convertView.getTag();
		}
		
		mhHolder.textView_item_title.setText(list.get(position).getActivityName());
		mhHolder.textView_item_time.setText(list.get(position).getStartTime());
		mhHolder.textView_item_dd01.setText(list.get(position).getActivitySite());
		
		// A cost of "0" shows "免费" (free), otherwise the cost plus "元", e.g. "30" gives "30元"; a
		// null cost throws.
		if(list.get(position).getActivityCost().equals("0")){
			mhHolder.textView_item_fy01.setText("免费");
		}else{
			mhHolder.textView_item_fy01.setText(list.get(position).getActivityCost()+"元");
		}
		// A total of "0" or empty shows "不限" (unlimited), otherwise the total plus "人", e.g. "20"
		// gives "20人".
		if(list.get(position).getSingUpTotal().equals("0") || list.get(position).getSingUpTotal().equals("")){
			mhHolder.textView_item_ycj01.setText("不限");
		}else{
			mhHolder.textView_item_ycj01.setText(list.get(position).getSingUpTotal()+"人");
		}
		BitmapUtils bitmapUtils;
		// The loader is fetched from HttpHelper on every bind.
		bitmapUtils = HttpHelper.getBitmapUtils(context);
		bitmapUtils.display(mhHolder.imageView_item_pic, list.get(position).getActivityPic());
		
		
		return convertView;
	}
	/**
	 * Looks up all six row views once in its constructor.
	 */
	class ViewHolder{
		private TextView textView_item_title,textView_item_time,textView_item_dd01,textView_item_fy01,textView_item_ycj01;
		private ImageView imageView_item_pic;
		
		public ViewHolder(View convertView) {
			imageView_item_pic = (ImageView) convertView.findViewById(R.id.imageView_item_pic);
			textView_item_title = (TextView) convertView.findViewById(R.id.textView_item_title);
			textView_item_time = (TextView) convertView.findViewById(R.id.textView_item_time);
			textView_item_dd01 = (TextView) convertView.findViewById(R.id.textView_item_dd01);
			textView_item_fy01 = (TextView) convertView.findViewById(R.id.textView_item_fy01);
			textView_item_ycj01= (TextView) convertView.findViewById(R.id.textView_item_ycj01);
		}
	}
}
