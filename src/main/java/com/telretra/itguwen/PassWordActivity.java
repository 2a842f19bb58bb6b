/*
 * Lets the logged-in user change their password. initView binds three text fields and two
 * clickable views, with this activity as their click listener. onClick either closes the screen or
 * validates the fields, builds a POST body and hands it to HttpHelper.PostJSONStr. The callback
 * reads the response's "type" field to choose a toast, and closes the screen only on success.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;

import org.json.JSONObject;

public class PassWordActivity extends Activity implements View.OnClickListener {
	private ImageView password_back;
	private Button password_wancheng;
	private EditText password_ysmm;
	private EditText password_new;
	private EditText password_ok;
	private String uid;
	private String upwd;
	private String ypwd;
	private final String TAG = "info";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pass_word);
		initView();
	}

	// 初始化各个控件
	public void initView() {
		// These ids come from activity_pass_word, and each cast assumes the layout declares that
		// exact view type.
		password_back = (ImageView) findViewById(R.id.password_back);
		password_wancheng = (Button) findViewById(R.id.password_wancheng);
		password_ysmm = (EditText) findViewById(R.id.password_ysmm);
		password_new = (EditText) findViewById(R.id.password_new);
		password_ok = (EditText) findViewById(R.id.password_ok);

		// Both views route to onClick, which tells them apart by view id.
		password_back.setOnClickListener(this);
		password_wancheng.setOnClickListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.pass_word, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.password_back:
			finish();
			break;

		case R.id.password_wancheng:
			// The three length checks run in order and each needs at least 6 characters; the first
			// failing field shows its toast and returns, so a 5-character original plus a short
			// new password reports only the original.
			if (password_ysmm.getText().toString().length() < 6) {
				Toast.makeText(PassWordActivity.this, "原始密码不能为空",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (password_new.getText().toString().length() < 6) {
				Toast.makeText(PassWordActivity.this, "新密码必须大于六位",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (password_ok.getText().toString().length() < 6) {
				Toast.makeText(PassWordActivity.this, "确认密码必须大于六位",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 获取当前登录用户的ID值
			uid = getSharedPreferences("user", MODE_PRIVATE).getString("uid", "");
			RequestParams params = new RequestParams();
			if (password_ysmm == null || password_new == null
					|| password_ok == null) {
				Toast.makeText(getApplicationContext(), "密码输入不全",
						Toast.LENGTH_SHORT).show();
				return;
			}
			upwd = password_ysmm.getText().toString();
			String new_password = password_new.getText().toString();
			ypwd = password_ok.getText().toString();
			// The body is filled only when the new and confirmation texts match; upwd carries the
			// original field and ypwd the confirmation, so "abc123", "xyz789", "xyz789" sends
			// upwd=abc123 and ypwd=xyz789.
			if (new_password.equals(ypwd)) {
				params.addBodyParameter("uid", uid);
				params.addBodyParameter("upwd", upwd);
				params.addBodyParameter("ypwd", ypwd);

			} else {
				Toast.makeText(getApplicationContext(), "两次输入的密码不一，请从新输入",
						Toast.LENGTH_SHORT).show();
				return;
			}
			HttpHelper.PostJSONStr(PathUtils.changPassWord, params, new CallBackJSONStr() {

				@Override
				public void getJSONStr(String jsonStr) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(jsonStr);
						// "1" shows a toast and finishes; "2" and every other value show a toast
						// and keep the screen open so the user can retry.
						if (jsonObject.getString("type").equals("1")) {
							Toast.makeText(getApplicationContext(), "密码修改成功",
									Toast.LENGTH_SHORT).show();
							finish();
						} else if (jsonObject.getString("type").equals("2")) {
							Toast.makeText(getApplicationContext(), "原密码错误",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getApplicationContext(), "密码修改失败",
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						// Malformed JSON or a missing "type" key lands here, showing a toast and
						// logging under TAG.
						Toast.makeText(getApplicationContext(), "报错了",
								Toast.LENGTH_SHORT).show();
						Log.i(TAG, "---报错了");
					}

				}

			});
			break;
		default:
			break;
		}

	}
}
