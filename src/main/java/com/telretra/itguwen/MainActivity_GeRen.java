/*
 * Shows the personal center: a header with the user's nickname and avatar, and an eight-cell icon
 * grid whose cells open pages about the user's requests, tasks, reviews, activities, projects,
 * credit or account. initView wires the views and listeners once, while initData runs on every
 * resume, reading uid from the "user" preferences and asking the server through HttpHelper for the
 * profile. The JSON reply fills in the name, and the avatar URL is loaded through xUtils
 * BitmapUtils.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telretra.itguwen.adapter.ImageAdapter;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.SysApplication;
import com.lidroid.xutils.BitmapUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity_GeRen extends Activity {
	// 个人中心的自定义内容
	private GridView gridView;
	/**
	 * Order matters: the grid listener's cases 0 to 7 line up with these eight entries, so adding
	 * or moving an icon needs a matching change in Listener.
	 */
	private int images[] = { R.drawable.yifaxuqiu_02,
			R.drawable.yijierenwu_04, R.drawable.yiwancheng_06,
			R.drawable.wodepingjia_10, R.drawable.wodehuodong_10,
			R.drawable.wodeixangmu_10, R.drawable.chengxindengji_17,
			R.drawable.mymoney_23, };

	private String picPath;
	private TextView geren_name;
	private ImageView geren_touxiang;
	private LinearLayout mgeren_touxiang;
	public static final int TO_SELECT_PHOTO_SY = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_geren);
		SysApplication.getInstance().addActivity(this);
		initView();
	}

	@Override
	protected void onResume() {
		// Reloading on each resume refetches the profile whenever this screen comes back into
		// view, for example after returning from MyInformationActivity.
		initData();
		super.onResume();
	}

	public void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		mgeren_touxiang = (LinearLayout) findViewById(R.id.geren);
		mgeren_touxiang.setOnClickListener(new LinearLayouts());
		ImageAdapter adapter = new ImageAdapter(images, this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new Listener());
		geren_name = (TextView) findViewById(R.id.geren_name);
		geren_touxiang = (ImageView) findViewById(R.id.geren_touxiang);
	}

	public void initData() {

		SharedPreferences preferences = getSharedPreferences("user",
				MODE_PRIVATE);
		String uid = preferences.getString("uid", "");
		Log.i("=====>geren", "======>>>" + uid);
		// The request URL is built from the uid, and the reply arrives in the callback below.
		HttpHelper.getJSONStr(PathUtils.MyXinXi(uid),
				new CallBackJSONStr() {

					@Override
					public void getJSONStr(String jsonStr) {
						try {
							Log.i("=====>geren", "======>>>" + jsonStr);
							JSONObject jsonObject = new JSONObject(jsonStr);
							// getString throws JSONException when a key is missing, which lands in
							// the catch below and leaves the previous name and picture in place.
							String picurl = jsonObject.getString("picture");
							String nameString = jsonObject
									.getString("nickname");
							geren_name.setText(nameString);
							// 图片
							BitmapUtils bitmapUtils = HttpHelper
									.getBitmapUtils(getApplicationContext());
							bitmapUtils.display(geren_touxiang, picurl);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Handles clicks on the header layout, the only view it is attached to.
	 */
	public class LinearLayouts implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 头像页面
			case R.id.geren:
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						MyInformationActivity.class);
				startActivity(intent);
				break;
			}
		}
	}

	// 个人中心自定义内容的点击监听事件
	public class Listener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			Intent intent;
			// A position outside 0 to 7 matches no case, so nothing happens.
			switch (position) {
			case 0:
				// 已发需求页面
				intent = new Intent();
				intent.setClass(getApplicationContext(), YiFaXuQiu.class);
				startActivity(intent);
				break;
			case 1:
				// 已接任务页面
				intent = new Intent();
				intent.setClass(getApplicationContext(), YiJieXuQiu.class);
				startActivity(intent);
				break;
			case 2:
				// 已完成任务页面
				intent = new Intent();
				intent.setClass(getApplicationContext(),
						MyYiWanCXuQiuActivity.class);
				startActivity(intent);
				break;
			case 3:
				// 我的评价页面
				intent = new Intent();
				intent.setClass(getApplicationContext(), MyPingJiaActivity.class);
				startActivity(intent);
				break;
			case 4:
				// 我的活动页面
				intent = new Intent();
				intent.setClass(getApplicationContext(), MyHuoDongActivity.class);
				startActivity(intent);
				break;
			case 5:
				// 我的项目页面
				intent = new Intent();
				intent.setClass(getApplicationContext(), MyProjectActivity.class);
				startActivity(intent);
				break;
			case 6:
				// 我的信誉页面
				intent = new Intent();
				intent.setClass(getApplicationContext(), MyXinYuActivity.class);
				startActivity(intent);
				break;
			case 7:
				// 我的账户页面
				intent = new Intent();
				intent.setClass(getApplicationContext(),
						MyAccountActivity.class);
				startActivity(intent);
				break;
			}
		}
	}

}
