/*
 * Binds a list of ZhiXingZEntity rows to list item views and lets the user confirm that a row's
 * task is complete over HTTP. getView reuses row views through ViewHolder and fills the text
 * fields from the entity at that position. It wires two clicks. The avatar opens
 * YiJieXuQiuTuiJianActivity with the row's uid and a flag telling whether that uid is the stored
 * user's own. The button opens a confirm dialog whose positive choice calls
 * PathUtils.ConfirmCompletion and reacts to the "type" in the response. The row list is replaced
 * as a whole through notifyDataSetChanged(List).
 */
package com.telretra.itguwen.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.R;
import com.telretra.itguwen.entity.ZhiXingZEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.zjj.activity.YiJieXuQiuTuiJianActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhiXingZAdapter extends BaseAdapter {
	/**
	 * rid and did are written when a row's button is clicked and read later by that dialog's
	 * positive choice, so they hold the ids of the most recently clicked row, shared by all rows.
	 */
	String rid;
	String did;
	/**
	 * Holds the "type" of the last confirm response; it is read only inside the response callback.
	 */
	String type;
	/**
	 * Rewritten with "1" or "0" on each getView call; the avatar click uses a local copy instead
	 * of this field.
	 */
	String userProfileTag;
	/**
	 * The uid stored under "user" preferences, or the literal string "null" when none is stored;
	 * it is read only at construction, so a later change to the preference is not seen by this
	 * adapter.
	 */
	String myuid;
	private List<ZhiXingZEntity> li;
	private Context context;
	private BitmapUtils bitmapUtils;
	/**
	 * Starts with an empty list, so rows only appear once notifyDataSetChanged(List) supplies
	 * them.
	 */
	public ZhiXingZAdapter(Context context) {
		myuid = context.getSharedPreferences("user", context.MODE_PRIVATE).getString("uid",
				"null");
		li = new ArrayList<ZhiXingZEntity>();
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * Keeps the given list by reference, so later changes to it show after a notify call.
	 */
	public ZhiXingZAdapter(List<ZhiXingZEntity> li, Context context) {
		myuid = context.getSharedPreferences("user", context.MODE_PRIVATE).getString("uid",
				"null");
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

		// Ids are positions, so after the list is replaced the same id names a different entity.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A view is inflated only when none is given to recycle; its child views are looked up
		// once and stored as the view's tag, which the else branch reads back.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.zhixingz_list_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.zxz_title);
			viewHolder.serviceName = (TextView) convertView
					.findViewById(R.id.zxz_serviceName);
			viewHolder.createTime = (TextView) convertView
					.findViewById(R.id.zxz_time);
			viewHolder.zxz_nickname = (TextView) convertView
					.findViewById(R.id.zxz_nickname);
			viewHolder.checkpay = (Button) convertView.findViewById(R.id.tuoguanimgbut);
			//3个参数
			viewHolder.servType = (TextView) convertView.findViewById(R.id.zx_pay_way);
			viewHolder.price = (TextView) convertView.findViewById(R.id.zx_pay_money);
			viewHolder.cityName = (TextView) convertView.findViewById(R.id.zx_pay_address);
			viewHolder.touxiang_complete = (ImageView) convertView.findViewById(R.id.touxiang_complete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// equals is called on myuid, so a null uid on the entity simply yields "0"; for example, a
		// stored uid "42" and a row uid "42" give "1".
		if(myuid.equals(li.get(position).getUid())){
			//如果是自己
			userProfileTag = "1";
		}else {
			userProfileTag = "0";
		}
		// the field is overwritten for every row, so keep this row's value for the click
		final String rowProfileTag = userProfileTag;
		
		viewHolder.touxiang_complete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(context,
						YiJieXuQiuTuiJianActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", li.get(position).getUid());
				bundle.putString("userProfileTag", rowProfileTag);
				i.putExtra("bundle", bundle);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		});
		// The tag carries the bound position, so the click reads the row the button shows at click
		// time. A recycled button shows this row's undone state again.
		viewHolder.checkpay.setTag(position);
		viewHolder.checkpay.setBackgroundResource(R.drawable.buttonorange_03);
		 final  ViewHolder  viewHolder1 = viewHolder;
		// setOnClickListener also makes the view clickable again, so a button disabled after an
		// earlier confirmation is re-enabled when its view is bound to a row again.
		viewHolder.checkpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			     // Both ids are copied into the shared fields before the dialog shows, because the
			     // positive choice reads the fields and not the row.
			     rid  = li.get((Integer) viewHolder1.checkpay.getTag()).getRid();
			     did = li.get((Integer) viewHolder1.checkpay.getTag()).getDid();
			     Log.e("testrid**",rid);
			     Log.e("testdid**",did);
			     new AlertDialog.Builder(context)
					.setTitle(R.string.confirm_task)
					.setMessage(R.string.end_task)
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
					// Sends the completion request for the ids now in rid and did; the response
					// string arrives in getJSONStr below.
					HttpHelper.getJSONStr(PathUtils.ConfirmCompletion(rid, did), new CallBackJSONStr() {
						
						@Override
						public void getJSONStr(String jsonStr) {
							JSONObject object;
							try {
								object = new JSONObject(jsonStr);
								type = object.getString("type");
								// Only "0", "1" and "2" produce a toast; any other value does
								// nothing, and a body that is not JSON or lacks "type" only prints
								// a stack trace.
								if ("0".equals(type)) {
									Toast.makeText(context, "确认失败", Toast.LENGTH_SHORT).show();	
								} else if ("1".equals(type)) {
									Toast.makeText(context, "确认成功", Toast.LENGTH_SHORT).show();	
									// On success the button is restyled and stops taking clicks, unless
									// it shows another row by now.
									if ((Integer) viewHolder1.checkpay.getTag() == position) {
										viewHolder1.checkpay.setBackgroundResource(R.drawable.button_grad_03);
										viewHolder1.checkpay.setClickable(false);
									}
								} else if ("2".equals(type)) {
									Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();	
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
					});
					
						}
					})
					
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).show();
		     }
	});
		
		viewHolder.servType.setText(li.get(position).getServType());
		// The price string gets a 元 suffix; for example, "300" is shown as "300元".
		viewHolder.price.setText(li.get(position).getPrice()+"元");
		viewHolder.cityName.setText(li.get(position).getCityName());
		
		viewHolder.zxz_nickname.setText(li.get(position).getNickName());
		viewHolder.title.setText(li.get(position).getTitle());
		viewHolder.serviceName.setText(li.get(position).getServiceName());
		// Keeps the first ten characters of createTime; a value shorter than ten characters makes
		// substring throw StringIndexOutOfBoundsException.
		viewHolder.createTime.setText(li.get(position).getCreateTime().substring(0, 10));

		return convertView;
	}
	/**
	 * Holds a row's child views so that a recycled view skips the findViewById lookups.
	 */
	public class ViewHolder {
		public ImageView isTop;
		public TextView price;
		public TextView servType;
		public TextView cityName;
		public TextView title;
		public TextView serviceName;
		public TextView zxz_nickname;
		public ImageView touxiang_complete;
		public TextView createTime;
		public TextView respoNum;
		public TextView pubTime;
		public Button checkpay;
	}
	
	/**
	 * Replaces the backing list by reference and asks the list view to redraw; the positions in
	 * the button tags then index the new list.
	 */
	public void notifyDataSetChanged(List<ZhiXingZEntity> li){
		this.li = li;
		super.notifyDataSetChanged();
	}
	/**
	 * Returns the loader built in the constructor, set to decode RGB_565 bitmaps, which use two
	 * bytes per pixel and carry no alpha.
	 */
	public BitmapUtils getbitmap()
	{
		return bitmapUtils;
	}

}
