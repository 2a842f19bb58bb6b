/*
 * Shows a request's title and amount and, when the pay button is pressed, runs payment through
 * PayProvider. payRequire is called only after a completed payment and posts rid, did and money to
 * the server. A reply of type "1" closes the screen; any other outcome re-enables the button.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import pay.PayProvider;

/**
 * 资金托管：显示需求标题和金额，立即支付后把这笔托管（rid, did, money）报给服务器
 */
public class PayActivity extends Activity {

	private TextView pay_title;
	private TextView pay_money;
	private Button pay_button;
	String title;
	String rid;
	String did;
	String money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		rid = intent.getStringExtra("rid");
		did = intent.getStringExtra("did");
		// All four extras are read as strings and are null when absent; money is shown and posted
		// as given, without parsing.
		money = intent.getStringExtra("money");
		Log.i("PayActivity", rid + " " + did + " " + money);
		initView();
	}

	public void initView() {
		pay_title = (TextView) findViewById(R.id.pay_title);
		pay_money = (TextView) findViewById(R.id.pay_money);
		pay_button = (Button) findViewById(R.id.pay_button);
		pay_title.setText(title);
		// e.g. money "200" is shown as "200元".
		pay_money.setText(money + "元");
		pay_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 订单号用交易 did
				if (!PayProvider.pay(PayActivity.this, did, title, money)) {
					Toast.makeText(PayActivity.this, "支付未完成", Toast.LENGTH_SHORT).show();
					return;
				}
				// Disabled after a completed payment so no second payment can start while the
				// report is pending; re-enabled below if the report fails.
				pay_button.setEnabled(false);
				payRequire();
			}
		});
	}

	/**
	 * 支付完成后通知服务器：这笔需求的资金已托管
	 */
	private void payRequire() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("rid", rid);
		params.addBodyParameter("did", did);
		params.addBodyParameter("money", money);
		HttpHelper.PostJSONStr(PathUtils.PayRequire, params, new CallBackJSONStr() {

			@Override
			public void getJSONStr(String jsonStr) {
				Log.i("PayActivity", jsonStr);
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					String type = jsonObject.getString("type");
					// "1".equals is null-safe; any other type, including a missing-but-empty one,
					// counts as failure.
					if ("1".equals(type)) {
						Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						finish();
						return;
					}
					Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(PayActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}
				// Reached after a non-"1" type or a reply that is not JSON.
				pay_button.setEnabled(true);
			}
		});
	}

	/**
	 * Public with a single View parameter, the form a layout's android:onClick attribute needs.
	 */
	public void back(View v) {
		finish();
	}
}
