/*
 * Collects feedback text and posts it, with the stored uid, to Urls.UserOpinion through
 * HttpUtils_2. OK refuses empty text with a toast. Otherwise it sends the request, and the
 * callback reports the outcome: a JSON "type" of "1" thanks the user and opens YiJianFanKuiTiShi,
 * while "0" or an HTTP failure shows a failure toast. initView must run before OK, because it sets
 * both the input field and uid.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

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

/**
 * 意见反馈
 * 
 */
public class YiJianFanKui extends Activity {

	// 意见输入框
	private EditText et_yijian;
	/**
	 * Read once in initView. It holds the text "null" when no login is stored.
	 */
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yijianfankui);

		initView();

	}

	private void initView() {
		et_yijian = (EditText) findViewById(R.id.et_yijian);
		SharedPreferences read = getSharedPreferences("user", MODE_PRIVATE);
		uid = read.getString("uid", "null");
	}

	// 点击确定
	public void OK(View v) {
		String yijian = et_yijian.getText().toString();
		// Only an exactly empty string is refused, so input made only of spaces is still sent.
		if (!yijian.equals("")) {
			// 请求参数
			RequestParams params = new RequestParams();
			params.addBodyParameter("uid", uid);
			params.addBodyParameter("opinionContent", yijian);
			HttpUtils_2 http = new HttpUtils_2();
			http.send(HttpRequest.HttpMethod.POST, Urls.UserOpinion, params,
					new RequestCallBack<String>() {

						@Override
						// 请求开始
						public void onStart() {
							System.out.println("conn...");
							// The connectivity check runs as the request starts and only warns the
							// user; the request is not stopped.
							if (!myUtils.ifint(getApplicationContext())) {
								Toast.makeText(YiJianFanKui.this
										.getApplicationContext(), "没有网络连接",
										Toast.LENGTH_LONG).show();
							}

						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							if (isUploading) {
								System.out
										.println("upload: " + current + "/"
												+ total);
							} else {
								System.out.println("reply: " + current + "/"
										+ total);
							}
						}

						@Override
						// 返回信息
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String json = responseInfo.result;
							try {
								// getString throws JSONException if the reply is not JSON or has
								// no "type". That exception is only printed, so the user sees no
								// toast. A type other than "0" or "1" also shows nothing.
								String type = new JSONObject(json)
										.getString("type");
								if (type.equals("0")) {
									Toast.makeText(
											YiJianFanKui.this
													.getApplicationContext(),
											"失败", Toast.LENGTH_LONG).show();
								} else if (type.equals("1")) {
									Toast.makeText(
											YiJianFanKui.this
													.getApplicationContext(),
											"感谢您的反馈", Toast.LENGTH_LONG).show();
									// This screen is not finished, so pressing back from the
									// notice returns here with the feedback text still in the box.
									Intent intent = new Intent();
									intent.setClass(YiJianFanKui.this,
											YiJianFanKuiTiShi.class);
									startActivity(intent);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// Prints the exception code and message, then shows the same failure
							// toast as a type of "0".
							System.out.println(error.getExceptionCode() + ":"
									+ msg);
							Toast.makeText(YiJianFanKui.this
									.getApplicationContext(), "失败",
									Toast.LENGTH_LONG).show();
						}
					});

		} else {
			Toast.makeText(getApplicationContext(), "内容不能为空",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void back(View v) {
		this.finish();
	}
}
