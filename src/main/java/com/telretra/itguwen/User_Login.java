/*
 * Collects a phone number and password, checks that neither is empty, and posts them with xUtils.
 * The callback then parses the JSON reply by its "type" field. onCreate inflates the layout and
 * calls initView, which wires the three click handlers; login goes through denglu and both account
 * screens go through sheZhiMiMa. Only a "type" of "1" persists the session and closes the screen;
 * every other outcome just shows a toast and leaves the form open for another try.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.myUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录。手机号和密码以 utel、upwd（与注册 User_ZhuCe_SheZhiMiMa 相同的参数名）POST 到
 * PathUtils.Login；成功后把 uid、token、userType 存进 "user"，然后关闭本页。
 * 注册和忘记密码都转到 User_ZhuCe_SheZhiMiMa，带上 "phone" 和 "key"。
 */
public class User_Login extends Activity {

	private EditText login_phone;
	private EditText login_password;
	private Button login_denglu;
	private TextView login_zhuce;
	private TextView login_wangjimima;
	private View login_progressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		initView();
	}

	private void initView() {
		login_phone = (EditText) findViewById(R.id.login_phone);
		login_password = (EditText) findViewById(R.id.login_password);
		login_denglu = (Button) findViewById(R.id.login_denglu);
		login_zhuce = (TextView) findViewById(R.id.login_zhuce);
		login_wangjimima = (TextView) findViewById(R.id.login_wangjimima);
		login_progressbar = findViewById(R.id.login_progressbar);

		login_denglu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				denglu();
			}
		});
		// 注册
		login_zhuce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sheZhiMiMa("register");
			}
		});
		// 忘记密码
		login_wangjimima.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sheZhiMiMa("forgetPassword");
			}
		});
	}

	/**
	 * 打开设置密码页面：key 为 "register"（注册）或 "forgetPassword"（重设密码），两者都要手机号。
	 */
	private void sheZhiMiMa(String key) {
		// The phone is trimmed, so input made only of spaces counts as empty and no screen is
		// opened.
		String phone = login_phone.getText().toString().trim();
		if (phone.equals("")) {
			Toast.makeText(getApplicationContext(), "请输入手机号",
					Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(getApplicationContext(),
				User_ZhuCe_SheZhiMiMa.class);
		intent.putExtra("phone", phone);
		intent.putExtra("key", key);
		startActivity(intent);
	}

	private void denglu() {
		String phone = login_phone.getText().toString().trim();
		// The password is not trimmed, so leading and trailing spaces are sent as part of it; only
		// a truly empty field is rejected.
		String pwd = login_password.getText().toString();
		if (phone.equals("")) {
			Toast.makeText(getApplicationContext(), "请输入手机号",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (pwd.equals("")) {
			Toast.makeText(getApplicationContext(), "请输入密码",
					Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("utel", phone);
		params.addBodyParameter("upwd", pwd);
		HttpUtils_2 http = new HttpUtils_2();
		http.send(HttpRequest.HttpMethod.POST, PathUtils.Login, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// The progress bar is shown only when myUtils.ifint returns true for the
						// application context; otherwise a no-network toast is shown instead.
						if (myUtils.ifint(getApplicationContext())) {
							login_progressbar.setVisibility(View.VISIBLE);
						} else {
							Toast.makeText(getApplicationContext(), "没有网络连接",
									Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The progress bar is hidden first so it disappears whatever the reply
						// contains, including unparsable JSON.
						login_progressbar.setVisibility(View.GONE);
						String json = responseInfo.result;
						Log.i("=====", "=======login>" + json);
						try {
							JSONObject object = new JSONObject(json);
							// getString throws when "type" is absent, which lands in the catch
							// below and shows the generic failure toast.
							String type = object.getString("type");
							if (type.equals("1")) {
								// uid is mandatory: a missing uid throws and aborts the save.
								// token and userType fall back to "" through optString.
								String uid = object.getString("uid");
								String token = object.optString("token");
								String userType = object.optString("userType");
								SharedPreferences preferences = getSharedPreferences(
										"user", MODE_PRIVATE);
								SharedPreferences.Editor editor = preferences.edit();
								editor.putString("uid", uid);
								editor.putString("token", token);
								editor.putString("userType", userType);
								// commit writes synchronously, so the "user" preferences are on
								// disk before finish() returns control to the previous screen.
								editor.commit();
								Toast.makeText(getApplicationContext(), "登录成功",
										Toast.LENGTH_SHORT).show();
								finish();
							} else if (type.equals("0")) {
								Toast.makeText(getApplicationContext(),
										"手机号或密码错误", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getApplicationContext(), "登录失败",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							Toast.makeText(getApplicationContext(), "登录失败",
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The progress bar is also hidden on transport failure, so it never stays
						// visible after a request ends.
						login_progressbar.setVisibility(View.GONE);
						System.out.println(error.getExceptionCode() + ":" + msg);
						Toast.makeText(getApplicationContext(), "登录失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}
}
