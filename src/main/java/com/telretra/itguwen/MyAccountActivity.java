/*
 * Shows the user's total income and total expense and links to the income, expense and bank-list
 * screens. onCreate reads uid from the "user" SharedPreferences, binds the views with initView,
 * requests PathUtils.MyAccount and then creates the Handler. The network callback stores
 * expenseTotal and incomeTotal in fields and sends SETDATA or ERROR. The Handler then calls
 * initView again to write those fields into the text views.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telretra.itguwen.entity.MyAccountEntity;
import com.telretra.itguwen.url.PathUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountActivity extends Activity {
	/**
	 * Read from the "user" preferences, with an empty string when absent, and passed to
	 * PathUtils.MyAccount.
	 */
	String uid;
	private LinearLayout mIncomeLinearLayout;
	private LinearLayout mExpendLinearLayout;
	private LinearLayout mBankLinearLayout;
	protected static final int ERROR = 0;
	private Handler handler;
	private ImageView mBackImageView;
	private TextView mIncomeTextView;
	private TextView mExpendTextView;
	private TextView mOverplusTextView;
	/**
	 * Set by the network callback or by the ERROR case and read by initView. Before any reply they
	 * are null, so the first initView shows empty text.
	 */
	String expendsTotal;
	String incomeTotal;
	String balance;
	protected static final int SETDATA = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
		SharedPreferences userInfos = getSharedPreferences("user", MODE_PRIVATE);
		uid=userInfos.getString("uid", "");
		initView();
		inData();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case ERROR:
					System.out.println("错误");
					// ERROR sets both totals to "0" before redrawing, so a failed reply shows zero
					// rather than stale or empty text.
					expendsTotal="0";
					incomeTotal="0";
					initView();
					break;
				case SETDATA:
					initView();
				break;
				default:
					break;
				}
			}
		};


	}
	public void inData(){
		HttpUtils_2 httpUtils = new HttpUtils_2();
		httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.MyAccount(uid),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonInfo = responseInfo.result;
						try {
							JSONObject json = new JSONObject(jsonInfo);
							String type=json.getString("type");
							// Both type "0" and a JSON parse failure send ERROR; any other type
							// except "1" changes nothing.
							if("0".equals(type)){
								handler.sendEmptyMessage(ERROR);
							}else if("1".equals(type)){
								//成功
								JSONObject info=json.getJSONObject("info");
								// The server key is expenseTotal, while the local field is spelled
								// expendsTotal.
								expendsTotal=info.getString("expenseTotal");
								incomeTotal=info.getString("incomeTotal");
								MyAccountEntity entity=new MyAccountEntity(expendsTotal, incomeTotal);
								Log.e("@@!!", expendsTotal+"+"+incomeTotal);
								handler.sendEmptyMessage(SETDATA);
							}
						} catch (JSONException e) {
							handler.sendEmptyMessage(ERROR);
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure( HttpException error, String msg) {

					}
				});
		

	}
	/**
	 * Called from onCreate and again from the Handler. Each call looks up the views again,
	 * attaches new Listener instances and writes the current totals, so it also serves as the
	 * refresh step.
	 */
	public void initView() {
		mIncomeLinearLayout = (LinearLayout) findViewById(R.id.my_income);
		mExpendLinearLayout = (LinearLayout) findViewById(R.id.my_expend);
		mBankLinearLayout = (LinearLayout) findViewById(R.id.my_bank);
		
		mBackImageView = (ImageView) findViewById(R.id.my_account_back);
		mBackImageView.setOnClickListener(new Listener());
		mIncomeLinearLayout.setOnClickListener(new Listener());
		mExpendLinearLayout.setOnClickListener(new Listener());
		mBankLinearLayout.setOnClickListener(new Listener());
		
		mIncomeTextView = (TextView) findViewById(R.id.income_money);
		mExpendTextView=(TextView) findViewById(R.id.expend_money);
		Log.e("@@!!", expendsTotal+"+"+incomeTotal);
		mExpendTextView.setText(expendsTotal);
		mIncomeTextView.setText(incomeTotal);
	}

	/**
	 * 点击事件
	 */
	public class Listener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// One listener dispatches on the view id: the back image closes the screen, and the
			// three rows open MoneyIncomeActivity, MyExpendMoneyActivity and MyBankList.
			switch (view.getId()) {
			case R.id.my_account_back:
				/** 点击叉叉关闭该界面 */
				MyAccountActivity.this.finish();
				break;
			case R.id.my_income:
				// 跳转
				Intent incomeintent = new Intent();
				incomeintent.setClass(MyAccountActivity.this,
						MoneyIncomeActivity.class);
				MyAccountActivity.this.startActivity(incomeintent);
				break;
			case R.id.my_expend:
				// 跳转	
				Intent expendintent = new Intent();
				expendintent.setClass(MyAccountActivity.this,
						MyExpendMoneyActivity.class);
				MyAccountActivity.this.startActivity(expendintent);
				break;
			case R.id.my_bank:
				// 跳转
				Intent intent=new Intent(getApplicationContext(), MyBankList.class);
				startActivity(intent);
				break;

			default:
				break;
			}

		}
	}

}
