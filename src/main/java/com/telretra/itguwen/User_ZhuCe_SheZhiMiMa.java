/*
 * Serves two flows on one password screen, chosen by the "key" intent extra: "forgetPassword"
 * hides the name and account-type fields and posts mobilePhone and newPwd to PathUtils.ResetPaswd,
 * while "register" shows them and posts utype, utel, upwd and uname to Urls.RegistrationUser.
 * onCreate reads the phone and key extras before initView and ViewonClick run, and the layout's
 * button calls Wancheng, which checks the two passwords and sends the request. The response's
 * "type" field decides the outcome: "0" and "2" show a failure toast, while "1" saves uid to the
 * "user" preferences (plus token and userType on register) and opens MessageBeginActivity.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.url.Urls;
import com.telretra.itguwen.utils.myUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class User_ZhuCe_SheZhiMiMa extends Activity{

	private RadioButton But1;
	private RadioButton But2;
	/**
	 * Account type sent on register and saved as userType; it starts as "1" and the radio listener
	 * switches it to "2" when radio_zuzhi is checked.
	 */
	public String utype="1";
	private TextView resetPassword;
	
	private String forgetPassword = "";
	private String register = "";
	private EditText editpwd1;
	private EditText editpwd2;
	private EditText editname;
	private String name;
	private String pwd1;
	private String pwd2;
	/**
	 * Static, so the last server result code can still be read from other classes after this
	 * activity finishes; every successful response overwrites it.
	 */
	public static String type;
	private String token;
	private String phone;
	private String key;
	private TextView textname;
	private RadioGroup radioGroup;
	private String uid;
	private View szmm_progressbar;
	private RadioGroup zuzhi_or_geren;
	private LinearLayout mNickName;
	private static final int JIEXIJSON = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_zhuce_shezhimima);
		Intent intent = getIntent();
		// Both extras are read before initView because initView branches on key; a key other than
		// the two known values leaves the layout's default visibility and labels.
		phone = intent.getStringExtra("phone");
		key = intent.getStringExtra("key");
		Log.i("=====", "=======key3>+"+key);
		initView();
		ViewonClick();
	}
	
	private void initView() {
		szmm_progressbar = findViewById(R.id.szmm_progressbar);
		But1 = (RadioButton) findViewById(R.id.radio_geren);
		But2 = (RadioButton) findViewById(R.id.radio_zuzhi);
		radioGroup = (RadioGroup) findViewById(R.id.zhuce_radiogroup);
		textname = (TextView) findViewById(R.id.user_shezhi_text_name);
		editname = (EditText) findViewById(R.id.user_shezhi_edittext_name);
		editpwd1 = (EditText) findViewById(R.id.user_shezhi_edittext_pwd1);
		editpwd2 = (EditText) findViewById(R.id.user_shezhi_edittext_pwd2);
		resetPassword = (TextView) findViewById(R.id.resetPassword);
		zuzhi_or_geren = (RadioGroup)findViewById(R.id.zhuce_radiogroup);
		mNickName = (LinearLayout)findViewById(R.id.zhuce_yin);
		if(key.equals("forgetPassword")){
			Log.i("====password", "====password");
			textname.setVisibility(View.GONE);
			editname.setVisibility(View.GONE);
			// zuzhi_or_geren and radioGroup are the same view (both found by zhuce_radiogroup), so
			// hiding it removes the account-type choice; the register branch does not change its
			// visibility, so it keeps the layout default.
			zuzhi_or_geren.setVisibility(View.GONE);
			mNickName.setVisibility(View.GONE);
			resetPassword.setText("设置新密码");
		}else if(key.equals("register")){
			Log.i("====zhuce", "====zhuce");
			textname.setVisibility(View.VISIBLE);
			editname.setVisibility(View.VISIBLE);
			mNickName.setVisibility(View.VISIBLE);
			resetPassword.setText("设置密码");
		}
	}

	private void ViewonClick() {
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Highlights the checked button and greys the other, and relabels the name field.
				// For example, checking radio_zuzhi sets utype to "2", gives But2 the back
				// drawable and sets But1 to #e7e7e7.
				if (checkedId == R.id.radio_geren) {
					utype = "1";
					Log.e("utype**", utype);
					But1.setBackgroundResource(R.drawable.back);
					textname.setText("昵称:");
					But2.setBackgroundColor(Color.parseColor("#e7e7e7"));
				} else if (checkedId == R.id.radio_zuzhi) {
					utype = "2";
					Log.e("utype**", utype);
					But2.setBackgroundResource(R.drawable.back);
					textname.setText("公司简称:");
					But1.setBackgroundColor(Color.parseColor("#e7e7e7"));
				}
			}
		});
	}
	/**
	 * Click handler bound from the layout. The checks run in order: the two passwords must match,
	 * then be longer than five characters, so "12345" is rejected and "123456" passes. Only then
	 * are parameters built and the request sent.
	 */
	public void Wancheng(View v) {
		System.err.println(utype+"&&&&&");
		System.err.println(uid+"&&&&&&&");
		Log.i("====跳转成功", "====跳转成功");
		name = editname.getText().toString();
		pwd1 = editpwd1.getText().toString();
		pwd2 = editpwd2.getText().toString();
		String url="";
		if (pwd1.equals(pwd2)) {
			if (pwd1.length() > 5) {
					RequestParams params = new RequestParams();
					// Each flow uses its own server field names for the same phone and password
					// values.
					if (key.equals("forgetPassword")) {
						params.addBodyParameter("mobilePhone", phone);
						Log.i("=====", "=======>+"+phone);
						params.addBodyParameter("newPwd", pwd1);
					} else if(key.equals("register")) {
						params.addBodyParameter("utype", utype);
						params.addBodyParameter("utel", phone);
						params.addBodyParameter("upwd", pwd1);
						params.addBodyParameter("uname", name);
					}
					
					HttpUtils_2 http = new HttpUtils_2();
					// The endpoint follows the same key branch as the parameters, so each flow's
					// fields go to its own URL.
					if (key.equals("forgetPassword")) {
						url = PathUtils.ResetPaswd;
					} else if(key.equals("register")) {
						url = Urls.RegistrationUser;
					}
					Log.i("url", url);
					http.send(HttpRequest.HttpMethod.POST, url, params,
							new RequestCallBack<String>() {
								@Override
								public void onStart() {
									System.out.println("conn...");
									// Shows the progress view only when myUtils.ifint reports a
									// connection; otherwise it hides the view and shows a
									// no-network toast.
									if (myUtils
											.ifint(getApplicationContext())) {
										szmm_progressbar.setVisibility(View.VISIBLE);
									} else {
										
										szmm_progressbar.setVisibility(View.GONE);
										Toast.makeText(
												getApplicationContext(),
												"没有网络连接", Toast.LENGTH_LONG)
												.show();
									}
								}

								@Override
								public void onLoading(long total,
										long current, boolean isUploading) {
									if (isUploading) {
										System.out.println("upload: " + current
												+ "/" + total);
									} else {
										System.out.println("reply: " + current
												+ "/" + total);
									}
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									String json = responseInfo.result;
									Log.i("=====", "=======json>+"+json);
									try {
										JSONObject object = new JSONObject(json);
										// If "type" is missing, or on success "uid" or "token" is
										// missing, getString throws JSONException; that lands in
										// the catch below, with no toast or navigation.
										type = object.getString("type");
										Log.i("=====", "=======type>+"+type);
										// uid and token are captured before the outcome branches
										// so the type "1" branch can store them.
										if(type.equals("1")&&key.equals("register")){
											uid = object.getString("uid"); 
											token = object.getString("token"); 
											Log.i("**&*&", type);
										}
										Log.i("=====", "=======type>"+type+key);
										if(type.equals("1")&&key.equals("forgetPassword")){
											uid = object.getString("uid"); 
											Log.i("**&*&1111111", type);
										}
										Log.i("**&*&22222", type);
										if (type.equals("0")) {
											szmm_progressbar.setVisibility(View.GONE);
											if (key.equals("forgetPassword")) {		
												Toast.makeText(
														getApplicationContext(),
														"修改密码失败，您可能还没注册哦",
														Toast.LENGTH_LONG).show();
											} else if(key.equals("register")) {
												Toast.makeText(
														getApplicationContext(),
														"注册失败", Toast.LENGTH_LONG)
														.show();
											}
										} else if (type.equals("1")) {
											Log.i("修改密码成功", "修改密码成功");
											if (key.equals("register")) {
												Toast.makeText(
														getApplicationContext(),
														"注册成功",
														Toast.LENGTH_SHORT).show();
											} else if (key.equals("forgetPassword")) {
												Toast.makeText(
														getApplicationContext(),
														"修改密码成功",
														Toast.LENGTH_SHORT).show();
											}
											szmm_progressbar.setVisibility(View.GONE);
											// Mode 0 is MODE_PRIVATE. This "user" file is the one
											// XiaoXiZhongXin reads uid from and WelcomeActivity
											// reads isFirstIn from.
											SharedPreferences preferences = getSharedPreferences("user", 0);
											SharedPreferences.Editor editor = preferences.edit();
											editor.putString("uid", uid);
											// Only registration writes token and userType. A
											// password reset overwrites just uid and leaves any
											// earlier token in place.
											if (key.equals("register")) {
												editor.putString("token", token);
												editor.putString("userType", utype);
											}
											
											//存起来了
											editor.commit();
											
											Intent intent = new Intent(
													User_ZhuCe_SheZhiMiMa.this,
													MessageBeginActivity.class);
											// The same utype and uid also go straight to
											// MessageBeginActivity as extras, so it does not need
											// to read preferences.
											intent.putExtra("userType", utype);
											intent.putExtra("userId", uid);
											startActivity(intent);
											System.err.println(utype+"&&&&&");
											System.err.println(uid+"&&&&&&&");
											Log.i("====跳转成功", "====跳转成功");
											// Finishing removes this screen, so going back from
											// MessageBeginActivity does not return to the password
											// form.
											finish();
										} else if (type.equals("2")) {
											Log.i("======",
													"zhuce");
											szmm_progressbar.setVisibility(View.GONE);
											Toast.makeText(
													getApplicationContext(),
													"用户已存在",
													Toast.LENGTH_LONG).show();
										}

									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(
										HttpException error, String msg) {
									System.out.println(error
											.getExceptionCode()
											+ ":"
											+ msg);
									szmm_progressbar.setVisibility(View.GONE);
									Toast.makeText(getApplicationContext(),
											"网络异常", Toast.LENGTH_LONG).show();
								}
							});
			} else {
				Toast.makeText(getApplicationContext(), "密码至少输入6位",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "两次输入的密码不一",
					Toast.LENGTH_LONG).show();
		}
	}

}
