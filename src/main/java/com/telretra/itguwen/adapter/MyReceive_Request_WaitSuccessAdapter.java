/*
 * Adapter for a ListView of accepted tasks waiting to be completed. It shows the same row details
 * as the confirmation list, and tapping the avatar opens the profile screen with a tag that marks
 * the user's own uid. The complete button is active only while the row's apply-pay flag is not
 * "1". Tapping it grays the button, then stores the button and the row's id and did in public
 * static fields before starting ReceiveMoneyWayActivity, so those fields always describe the last
 * tapped row.
 */
package com.telretra.itguwen.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telretra.itguwen.R;
import com.telretra.itguwen.ReceiveMoneyWayActivity;
import com.telretra.itguwen.entity.YiJieEntity;
import com.telretra.itguwen.zjj.activity.YiJieXuQiuTuiJianActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: MyReceive_Request_WaitSuccessAdapter <br/>
 * Function: 我接受的任务(待完成列表适配器). <br/>
 */

public class MyReceive_Request_WaitSuccessAdapter extends BaseAdapter {

	private List<YiJieEntity> li;
	private BitmapUtils bitmapUtils;
	private Context context;
	String ids;
	String myuid;
	String userProfileTag;
	private LayoutInflater inflater;
	/**
	 * Set on every getView call; it points at the holder of the row bound last.
	 */
	private ViewHolder holder = null;
	/**
	 * Static, so one button, did and rid are shared by every instance of this adapter; the
	 * complete-button click sets them.
	 */
	public static Button button;
	public static String did;
	public static String rid;

	public MyReceive_Request_WaitSuccessAdapter(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Falls back to the string "null" when no uid is stored, so the row comparison still runs
		// without a null check.
		myuid = preferences.getString("uid", "null");
		li = new ArrayList<YiJieEntity>();
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		inflater = LayoutInflater.from(context);
	}

	public MyReceive_Request_WaitSuccessAdapter(List<YiJieEntity> li,
			Context context) {
		SharedPreferences preferences = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		myuid = preferences.getString("uid", "null");
		this.li = li;
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return li != null ? li.size() : 0;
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
		// A fresh holder is built on every call but kept only when a new view is inflated;
		// recycled rows swap in their tagged holder.
		holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myreceive_task_waitcomplete_layout,
					null);
			holder.title = (TextView) convertView
					.findViewById(R.id.yijie_title);
			holder.time = (TextView) convertView.findViewById(R.id.yijie_time);
			holder.toux = (ImageView) convertView.findViewById(R.id.yijie_toux);
			holder.yijie_typecontent = (TextView) convertView
					.findViewById(R.id.yijie_typecontent);
			holder.name = (TextView) convertView.findViewById(R.id.yijie_name);
			holder.complete_task = (Button) convertView
					.findViewById(R.id.complete_task);
			holder.servType = (TextView) convertView
					.findViewById(R.id.waitsucess_pay_way);
			holder.price = (TextView) convertView
					.findViewById(R.id.waitsucess_pay_money);
			holder.cityName = (TextView) convertView
					.findViewById(R.id.waitsucess_pay_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.servType.setText(li.get(position).getServType());
		holder.price.setText(li.get(position).getPrice() + "元");
		holder.cityName.setText(li.get(position).getCityName());
		holder.title.setText(li.get(position).getTitle());
		// Keeps the first ten characters of the creation time; a shorter string throws
		// StringIndexOutOfBoundsException.
		holder.time.setText(li.get(position).getCreatetime().substring(0, 10));
		bitmapUtils.display(holder.toux, li.get(position).getPicture());
		holder.yijie_typecontent.setText(li.get(position).getServiceName());
		holder.name.setText(li.get(position).getNickname());
		if (myuid.equals(li.get(position).getUid())) {
			userProfileTag = "1";
		} else {
			userProfileTag = "0";
		}
		// the field is overwritten for every row, so keep this row's value for the click
		final String rowProfileTag = userProfileTag;
		holder.toux.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(context, YiJieXuQiuTuiJianActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", li.get(position).getUid());
				bundle.putString("userProfileTag", rowProfileTag);
				i.putExtra("bundle", bundle);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		});
		// Throws if the flag is null. When it is "1", the button is gray and takes no clicks.
		if (li.get(position).getIsApplyPay().equals("1")) {
			holder.complete_task
					.setBackgroundResource(R.drawable.custom_button_back_gray);
			// Clears any listener left by the row this recycled view showed before.
			holder.complete_task.setOnClickListener(null);
		} else {
			holder.complete_task
					.setBackgroundResource(R.drawable.custom_button_back_orange);
			holder.complete_task.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Saved in the static field so the button stays reachable after the new
					// activity starts.
					button = (Button) v;
					button.setBackgroundResource(R.drawable.custom_button_back_gray);
					ids = li.get(position).getUid().toString();
					rid = li.get(position).getId().toString();
					did = li.get(position).getDid().toString();
					Intent intent = new Intent(context, ReceiveMoneyWayActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Tags the button with its row position, alongside the static button
					// reference.
					button.setTag(position);
					context.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	/**
	 * Function: 物品数据信息 修改数据信息 <br/>
	 * 
	 */
	public void notifyDataSetChanged(List<YiJieEntity> li) {
		// Besides replacing the list, it builds a new image loader and inflater before redrawing.
		this.li = li;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		inflater = LayoutInflater.from(context);
		super.notifyDataSetChanged();
	}

	/**
	 * Caches one row's views, reused through the view tag.
	 */
	public class ViewHolder {

		/**
		 * 物品信息
		 */
		public TextView title;
		public TextView time;
		public ImageView toux;
		public TextView name;
		public TextView yijie_typecontent;
		public Button complete_task;
		public TextView servType;
		public TextView price;
		public TextView cityName;
	}

	/**
	 * Opens the profile screen for ids, the uid of the last tapped row; ids is null until a
	 * complete button has been tapped.
	 */
	public class Listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent i = new Intent();
			i.setClass(context, YiJieXuQiuTuiJianActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", ids);
			i.putExtra("bundle", bundle);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
}
