/*
 * Adapter for a ListView of tasks waiting for the user's confirmation. Each row shows the task's
 * title, date, avatar, service name, nickname, escrow status, service type, price and city, and
 * tapping the avatar opens YiJieXuQiuTuiJianActivity for that row's uid. The give-up and accept
 * buttons copy the row's uid, id and did into the ids, rid and did fields, then call forgiveTask
 * or receiveTask. Those two methods read the fields, send a request built by
 * PathUtils.ProcessedInvitation, and show a toast based on the "type" value in the JSON reply, so
 * the fields must be set before either method runs.
 */
package com.telretra.itguwen.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.R;
import com.telretra.itguwen.entity.YiJieEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.zjj.activity.YiJieXuQiuTuiJianActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName: MyReceive_Request_WaitAffirmAdapter <br/>
 * Function: 我接受的任务(待确认列表适配器). <br/>
 * 
 */
public class MyReceive_Request_WaitAffirmAdapter extends BaseAdapter {

	/**
	 * Row data; the one-argument constructor starts it empty, and notifyDataSetChanged(List) swaps
	 * in a new list.
	 */
	private List<YiJieEntity> li;
	private BitmapUtils bitmapUtils;
	private Context context;
	/**
	 * Logged-in uid read from the "user" preferences under "uid", or the literal string "null"
	 * when absent; compared with each row's uid in getView.
	 */
	private String myuid;
	/**
	 * Rewritten on every getView call: "1" when the row's uid equals myuid, otherwise "0".
	 */
	private String userProfileTag;
	/**
	 * The did and rid of the last row whose button was tapped; forgiveTask and receiveTask build
	 * their request from these, and their callbacks log them.
	 */
	private String did;
	private String rid;
	/**
	 * Uid of the last row whose button was tapped; read by Listener.
	 */
	String ids;

	public MyReceive_Request_WaitAffirmAdapter(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		myuid = preferences.getString("uid", "null");
		li = new ArrayList<YiJieEntity>();
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
		// RGB_565 stores two bytes per pixel with no alpha channel, half the memory of ARGB_8888.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * Keeps the caller's list reference itself, so later changes to it show once the adapter is
	 * notified.
	 */
	public MyReceive_Request_WaitAffirmAdapter(List<YiJieEntity> li,
			Context context) {
		SharedPreferences preferences = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		myuid = preferences.getString("uid", "null");
		this.li = li;
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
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
		// The id is just the position, so it does not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and cached in the holder tag; recycled rows
		// reuse them.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.yijie_list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.yijie_title);
			holder.time = (TextView) convertView.findViewById(R.id.yijie_time);
			holder.toux = (ImageView) convertView.findViewById(R.id.yijie_toux);
			holder.yijie_typecontent = (TextView) convertView
					.findViewById(R.id.yijie_typecontent);
			holder.name = (TextView) convertView.findViewById(R.id.yijie_name);
			holder.ispay_d = (TextView) convertView.findViewById(R.id.dj_ispay);
			holder.forgive_task = (Button) convertView.findViewById(R.id.forgive_task);
			holder.receive_task = (Button) convertView.findViewById(R.id.receive_task);
			holder.servType = (TextView) convertView.findViewById(R.id.wait_pay_way);
			holder.price = (TextView) convertView.findViewById(R.id.wait_pay_money);
			holder.cityName = (TextView) convertView.findViewById(R.id.wait_pay_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(li.get(position).getTitle());
		// Shows only the first ten characters of the creation time; a shorter string makes
		// substring throw StringIndexOutOfBoundsException.
		holder.time.setText(li.get(position).getCreatetime().substring(0, 10));
		bitmapUtils.display(holder.toux, li.get(position).getPicture());
		holder.yijie_typecontent.setText(li.get(position).getServiceName());
		holder.name.setText(li.get(position).getNickname());
		// "1" shows funds held in escrow and "0" shows funds not in escrow; any other value leaves
		// whatever text the recycled view already holds.
		if("1".equals(li.get(position).getPayStatus())){
			holder.ispay_d.setText("资金已托管");
		}else if("0".equals(li.get(position).getPayStatus())){
			holder.ispay_d.setText("资金未托管");
		}
		holder.servType.setText(li.get(position).getServType());
		holder.price.setText(li.get(position).getPrice()+"元");
		holder.cityName.setText(li.get(position).getCityName());
		
		if (myuid.equals(li.get(position).getUid())) {
			userProfileTag = "1";
		} else {
			userProfileTag = "0";
		}
		// the field is overwritten for every row, so keep this row's value for the click
		final String rowProfileTag = userProfileTag;
		// position is final, so the click reads li at that index when tapped, not when bound.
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

		// Gray when the engineer-agree flag is "1", orange otherwise; equals is called on the
		// flag, so a null flag throws.
		if (li.get(position).getIsEngineersAgree().equals("1")) {
			holder.receive_task.setBackgroundResource(R.drawable.custom_button_back_gray);
		} else {
			holder.receive_task.setBackgroundResource(R.drawable.custom_button_back_orange);
		}
		holder.forgive_task.setTag(position);
		holder.receive_task.setTag(position);
		// The toast shows at once, before the server replies; the reply shows its own toast later
		// from forgiveTask.
		holder.forgive_task.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ids = li.get(position).getUid().toString();
				rid = li.get(position).getId();
				did = li.get(position).getDid();
				System.out.println("111111111111111" + rid + did);
				forgiveTask();
				System.err.println(position + "&&&&&&&&&&");
				Toast.makeText(context, "放弃", Toast.LENGTH_SHORT).show();
			}
		});
		// The button turns gray right away whatever the server answers; the next bind resets it
		// from the row's engineer-agree flag.
		holder.receive_task.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ids = li.get(position).getUid().toString();
				rid = li.get(position).getId();
				did = li.get(position).getDid();
				System.out.println("111111111111111" + rid + did);
				receiveTask();
				System.err.println(position + "&&&&&&&&&&");
				Toast.makeText(context, "接受任务", Toast.LENGTH_SHORT).show();
				v.setBackgroundResource(R.drawable.custom_button_back_gray);
			}
		});

		return convertView;
	}

	/*******
	 * 功能： 物品数据信息
	 *******/
	public void notifyDataSetChanged(List<YiJieEntity> li) {
		// Replaces the list reference before redrawing, so getCount and getView read the new data.
		this.li = li;
		super.notifyDataSetChanged();
	}

	/**
	 * 得到bitmap
	 * 
	 * @return
	 */
	public BitmapUtils getbitmap() {
		// Returns the same loader getView uses to display avatars.
		return bitmapUtils;
	}

	/**
	 * Caches one row's views so getView skips findViewById on recycled rows.
	 */
	public class ViewHolder {
		/*******
		 * 功能： 物品信息
		 *******/
		public TextView title;
		public TextView time;
		public ImageView toux;
		public TextView name;
		public TextView ispay_d;
		public TextView yijie_typecontent;
		public Button forgive_task, receive_task;
		public TextView servType;
		public TextView price;
		public TextView cityName;
	}

	/**
	 * Sends status "2" for the current rid and did; reply type "0" means no matching order, "1"
	 * means given up, and any other value means the task was already accepted. A missing "type"
	 * key or bad JSON is printed and no toast appears.
	 */
	private void forgiveTask() {
		HttpHelper.getJSONStr(PathUtils.ProcessedInvitation(rid, did, "2"),
				new CallBackJSONStr() {

					@Override
					public void getJSONStr(String jsonStr) {
						System.err.println(jsonStr + "forgive");
						System.out.println(rid);
						System.out.println(did);

						try {
							JSONObject object = new JSONObject(jsonStr);
							String type = object.getString("type");
							if (type.equals("0")) {
								Toast.makeText(context, "没有找到合适的订单信息",
										Toast.LENGTH_SHORT).show();
							} else if (type.equals("1")) {
								Toast.makeText(context, "您已放弃此任务",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(context, "您已接受了此任务，不能反悔哦",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 接受任务执行本方法
	 */
	private void receiveTask() {
		// Sends status "1"; reply type "0" means failure, "1" means accepted, and any other value
		// means the task was already given up. JSON errors are printed without a toast.
		HttpHelper.getJSONStr(PathUtils.ProcessedInvitation(rid, did, "1"),
				new CallBackJSONStr() {

					@Override
					public void getJSONStr(String jsonStr) {
						System.err.println(jsonStr + "receive");
						System.out.println(rid);
						System.out.println(did);

						try {
							JSONObject object = new JSONObject(jsonStr);
							String type = object.getString("type");
							if (type.equals("0")) {
								Toast.makeText(context, "接受任务失败",
										Toast.LENGTH_SHORT).show();
							} else if (type.equals("1")) {
								Toast.makeText(context, "接受任务成功",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(context, "您已放弃了此任务，不能重复接收此任务",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Opens the same profile screen with ids, the uid of the last tapped row, and without a
	 * userProfileTag; ids is null until a row button has been tapped.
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
