/*
 * Shows the details of one support pledge passed in the intent, runs payment when the pay button
 * is pressed, and after a completed payment posts the pledge to the server. initData fills the
 * views from the "info" extra, both in onCreate and in onNewIntent, so the info field holds the
 * pledge currently shown and pay() reads everything it needs from it. The "type" field of the
 * server reply decides between closing the screen and staying open with an error toast.
 */
package com.telretra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.R;
import com.telretra.itguwen.entity.XiangMu_info_Entity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import pay.PayProvider;

/**
 * 支付项目：显示支持信息，支付完成后把这次支持提交给服务器。
 */
public class Project_PayActivity extends Activity {
	private String TAG = "info";
	private ImageView pay_back;
	private TextView pay_title, pay_money, pay_message, pay_name, pay_email;
	private Button pay_lijizhifu;
	/**
	 * Pledge currently shown; replaced by each initData call and read by pay() for the order id
	 * and for every posted field.
	 */
	private XiangMu_info_Entity info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_pay);
		initView();
		initData(getIntent());
	}

	/**
	 * 由Project_ZhiChi_Activity以FLAG_ACTIVITY_REORDER_TO_FRONT再次启动时，显示新传来的支持信息。
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newer intent instead of the one the
		// activity was first created with.
		setIntent(intent);
		initData(intent);
	}

	public void initView() {
		pay_back = (ImageView) findViewById(R.id.pay_back);
		pay_title = (TextView) findViewById(R.id.pay_title);
		pay_money = (TextView) findViewById(R.id.pay_money);
		pay_message = (TextView) findViewById(R.id.pay_message);
		pay_name = (TextView) findViewById(R.id.pay_name);
		pay_email = (TextView) findViewById(R.id.pay_email);
		pay_lijizhifu = (Button) findViewById(R.id.pay_lijizhifu);
		pay_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pay_lijizhifu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
	}

	public void initData(Intent intent) {
		// The intent must carry a Serializable XiangMu_info_Entity under "info"; without it this
		// method throws before any view is filled.
		info = (XiangMu_info_Entity) intent.getExtras().getSerializable("info");
		Log.i(TAG, "==============" + info);
		pay_title.setText(info.getProTitle());
		// e.g. a money value of "50" is shown as "50元".
		pay_money.setText(info.getMoney() + "元");
		pay_message.setText(info.getMessage());
		pay_name.setText(info.getName());
		pay_email.setText(info.getEmail());
	}

	// 立即支付
	public void pay() {
		// uid is "" when no user is stored, and that empty value then goes into both the order id
		// and the posted body.
		String uid = getSharedPreferences("user", MODE_PRIVATE).getString("uid", "");
		// Joins pledge id, user id and the current millis with underscores, e.g. id 12 and uid 7
		// give "12_7_" followed by the millis, so a repeat payment in a later millisecond gets a
		// new order id.
		String orderId = info.getId() + "_" + uid + "_" + System.currentTimeMillis();
		boolean paid = PayProvider.pay(this, orderId, info.getProTitle(), info.getMoney());
		// When payment is not completed, nothing is posted and the screen stays open.
		if (!paid) {
			Toast.makeText(getApplicationContext(), "支付未完成", Toast.LENGTH_SHORT).show();
			return;
		}
		// 支付完成后记录这次支持
		RequestParams params = new RequestParams();
		params.addBodyParameter("rid", info.getId());
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("money", info.getMoney());
		params.addBodyParameter("message", info.getMessage());
		params.addBodyParameter("name", info.getName());
		params.addBodyParameter("email", info.getEmail());
		// The server reply arrives in this callback; the activity closes only when its "type" is
		// "1".
		HttpHelper.PostJSONStr(PathUtils.ZhiChiXiangMu, params, new CallBackJSONStr() {
			@Override
			public void getJSONStr(String jsonStr) {
				Log.i(TAG, "支持--->" + jsonStr);
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					String type = jsonObject.getString("type");
					if (type.equals("1")) {
						Toast.makeText(getApplicationContext(), "支持成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(getApplicationContext(), "支持失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
	}
}
