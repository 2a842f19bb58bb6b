/*
 * Collects bank card details, suggests the bank name from the card number as it is typed, and
 * posts the card to the add-card service. initView binds the fields and attaches a TextWatcher to
 * the number field, which fills the bank field through BankInfo.getNameOfBank. On save,
 * upLoadBankCardInfo reads the uid from the "user" preferences, checks the required fields and the
 * card length, and sends the request. On a type "1" reply it returns the card number and bank name
 * to the caller with RESULT_OK and finishes.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bankinfo.BankInfo;

import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.Urls;
import com.telretra.itguwen.utils.HttpHelper;
import com.lidroid.xutils.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡
 */
public class Add_BankCardActivity extends Activity implements View.OnClickListener {
	private EditText spinner_banks, branch_bank, bankcard_num, bankcard_name,
			bankcard_phonenum;
	private TextView save_bankcardInfo;
	private LinearLayout  bankcard_Info_back;
	private String uid;
	/**
	 * Bound to the looper of the thread that constructs the activity; a message with what 1 writes
	 * its obj string into the bank name field, and other codes are ignored.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String bankname = (String) msg.obj;
				spinner_banks.setText(bankname);
				
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add__bank_card);
		initView();
	}

	/**
	 * 初始化视图控件
	 */
	private void initView() {
		bankcard_Info_back = (LinearLayout) findViewById(R.id.bankcard_Info_back);
		bankcard_Info_back.setOnClickListener(this);

		// The bank name is a free-text field, and the card number watcher also overwrites it.
		spinner_banks = (EditText) findViewById(R.id.spinner_banks);

		branch_bank = (EditText) findViewById(R.id.branch_bank);

		bankcard_num = (EditText) findViewById(R.id.bankcard_num);

		// 持卡人姓名
		bankcard_name = (EditText) findViewById(R.id.bankcard_name);

		bankcard_phonenum = (EditText) findViewById(R.id.bankcard_phonenum);

		save_bankcardInfo = (TextView) findViewById(R.id.save_bankcardInfo);

		// 根据输入的卡号得到相应的银行卡信息
		bankcard_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 输入的卡号信息
				String cardNumber = "";
				String bankcard_numText = bankcard_num.getText().toString();
				// Only numbers longer than seven characters are looked up, using their first
				// seven, so "12345678" yields "1234567". Shorter input leaves cardNumber empty,
				// the loop below never runs, and the bank field keeps its text.
				if (7 < bankcard_numText.length()) {
					cardNumber = bankcard_numText.substring(0, 7);
				}
				
				// 数字和统计数字出现的次数对应
				Map<Character, Integer> map = new HashMap<Character, Integer>();
				// 字符数组
				char[] ch = cardNumber.toCharArray();
				for (char c : ch) {
					Integer i = map.get(c);
					if (i == null) {
						map.put(c, 1);
					} else {
						map.put(c, i + 1);
					}
					// 得到银行卡信息
					String bankName = BankInfo.getNameOfBank(ch, 0);
					// The loop counts each character in map and, for every one of the seven, calls
					// getNameOfBank with the same array and 0, so the same name is written seven
					// times. The write goes to a different field, so it does not retrigger this
					// watcher.
					System.err.println("银行卡信息："+bankName);
					// 给银行选择设置相应的内容
					spinner_banks.setText(bankName);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		save_bankcardInfo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bankcard_Info_back:
			finish();
			break;

		case R.id.save_bankcardInfo:
			upLoadBankCardInfo();
			break;

		default:
			break;
		}

	}

	/**
	 * 上传银行卡信息
	 */
	private void upLoadBankCardInfo() {
		// uid is read again on each save and falls back to an empty string when none is stored.
		uid = getSharedPreferences("user", MODE_PRIVATE).getString("uid", "");
		String spinner_banksString = spinner_banks.getText()
				.toString();
		String branch_bankString = branch_bank.getText().toString();
		String bankcard_numString = bankcard_num.getText().toString();
		System.err.println(bankcard_numString.length()+"&&&&&&&&&&&&");
		String bankcard_nameString = bankcard_name.getText().toString();
		String bankcard_phonenumString = bankcard_phonenum.getText().toString();

		// Bank, branch, card number and holder are required; the phone number may be empty.
		if (spinner_banksString.equals("") || branch_bankString.equals("")
				|| bankcard_numString.equals("")
				|| bankcard_nameString.equals("")) {
			Toast.makeText(getApplicationContext(), "请完善银行卡的相关信息",
					Toast.LENGTH_SHORT).show();

		} else {
			// 如果卡号不对，则无法上传信息
			if (bankcard_numString.length() != 19 && bankcard_numString.length() != 16) {
                // Reached when the length is neither 16 nor 19, for example 17 characters; only
                // the length is checked, not the characters.
                Toast.makeText(getApplicationContext(),"卡号位数无效,请输入正确卡号",Toast.LENGTH_SHORT).show();

			} else {
				RequestParams params = new RequestParams();
				params.addBodyParameter("bankName", spinner_banksString);
				params.addBodyParameter("branch", branch_bankString);
				params.addBodyParameter("bankCardNumber", bankcard_numString);
				params.addBodyParameter("theCardholder", bankcard_nameString);
				params.addBodyParameter("mobilePhoneNumber",
						bankcard_phonenumString);
				// Every card added here is sent with setDefault 1.
				params.addBodyParameter("setDefault", "1");
				params.addBodyParameter("uid", uid);

				HttpHelper.PostJSONStr(Urls.AddBankCard, params,
						new CallBackJSONStr() {

							@Override
							public void getJSONStr(String jsonStr) {
								System.err.println(jsonStr + "************");

								try {
									JSONObject mJson = new JSONObject(jsonStr);
									// A reply without a type key throws JSONException, which is
									// only printed. Any type other than "0" and "1" is reported as
									// a duplicate card number.
									String type = mJson.getString("type");
									if (type.equals("0")) {
										Toast.makeText(
												getApplicationContext(),
												"添加银行卡失败",
												Toast.LENGTH_SHORT).show();
									} else if (type.equals("1")) {
										Toast.makeText(
												getApplicationContext(),
												"添加银行卡成功",
												Toast.LENGTH_SHORT).show();
										Intent mIntent = new Intent();
										mIntent.putExtra("bankCardNumber", bankcard_num.getText().toString());
										mIntent.putExtra("bankType", spinner_banks.getText().toString());
										// The caller gets the card number and
										// bank name as they read in the fields when the response
										// arrives.
										Add_BankCardActivity.this.setResult(RESULT_OK,mIntent);
										//跳转结束本Activity
										finish();
									}else{
										Toast.makeText(
												getApplicationContext(),
												"不能重复添加相同的银行卡号", Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});
			}
		}

	}

}
