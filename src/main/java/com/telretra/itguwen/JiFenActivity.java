/*
 * Shows the logged-in user's points total and links to the detailed points history and to the
 * points explanation. onCreate calls getdata, which reads the uid from the "user" preferences.
 * With a uid it fetches the point records and shows their sum; without one it shows a toast and
 * opens the login screen. initView then binds the back button, the two links and the adapter over
 * the shared record list.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.adapter.MyJiFen_Adapter;
import com.telretra.itguwen.entity.MyJiFenEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.ParseToJSONUtils;

import java.util.ArrayList;
import java.util.List;

public class JiFenActivity extends Activity implements View.OnClickListener {
	
	private List<MyJiFenEntity> list = new ArrayList<MyJiFenEntity>();
	private MyJiFen_Adapter jiFen_Adapter = null;
	private ImageView jifen_back;
	public TextView jifen_jifen;
	public int point;
	/**
	 * getdata runs before initView; its response callback writes to jifen_jifen and jiFen_Adapter,
	 * which initView assigns.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ji_fen);
		getdata();
		initView();
	}
	
	/**
	 * 初始化控件
	 */
	public void initView() {
		jifen_back = (ImageView) findViewById(R.id.jifen_back);
		findViewById(R.id.jifen_xyjf).setOnClickListener(this);
		jifen_jifen = (TextView) findViewById(R.id.jifen_jifen);
		jiFen_Adapter = new MyJiFen_Adapter(getApplicationContext(), list);
		findViewById(R.id.jifen_jfsm).setOnClickListener(this);
		Log.i("进入积分", "进入积分查看");
		jifen_back.setOnClickListener(this);
	}
	
	public void getdata() {
		SharedPreferences preferences = getSharedPreferences("user",MODE_PRIVATE);
		String uid = preferences.getString("uid", "");
		Log.i("uid的值", uid+"");
		if (uid!= null && !TextUtils.isEmpty(uid)) {
			HttpHelper.getJSONStr(PathUtils.MyJIFenUrl(uid), new CallBackJSONStr() {
				@Override
				public void getJSONStr(String jsonStr) {
					List<MyJiFenEntity> list2 = ParseToJSONUtils.parseToJson_MyJiFen(jsonStr);
					if (list2 != null&&list2.size()>0) {
						// Records are appended to the shared list while the total is computed only
						// from this response, e.g. points 10, 5 and -3 give 12.
						list.addAll(list2);
						// 累加所有记录的积分
						point = 0;
						for (int i = 0; i < list2.size(); i++) {
							point+=list2.get(i).getPoints();
						}
						Log.i("积分是", point+"");
						jifen_jifen.setText(point+"");
						jiFen_Adapter.notifyDataSetChanged();
					}else {
						// An empty or unparseable response leaves the total text unchanged and
						// only shows a toast.
						Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}else {
			Toast.makeText(getApplicationContext(), "未登录请登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(getApplicationContext(),User_Login.class);
			startActivity(intent);
		}	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ji_fen, menu);
		return true;
	}
	@Override
	public void onClick(View v) {
		// The view ids route to finishing, the detailed points history, or the points explanation.
		switch (v.getId()) {
		case R.id.jifen_back:
			finish();
			break;
		case R.id.jifen_xyjf:
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), MyJiFenActivity.class);
			startActivity(intent);
			break;
		case R.id.jifen_jfsm:
			Intent intent1 = new Intent();
			intent1.setClass(getApplicationContext(), JiFenShuoMingActivity.class);
			startActivity(intent1);
			break;
		}
	}
}
