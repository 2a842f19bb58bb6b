/*
 * onCreate reads the rule id from the intent, binds the views and sends one POST; the reply is
 * handled in the xUtils callback, which fills the title and content and hides the progress
 * indicator. When the reply's type is not "1", or its list holds no entry with a matching id, the
 * indicator is hidden and a "no data" toast shows instead. Network failures are only printed.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.url.Urls;
import com.telretra.itguwen.utils.myUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one service rule, the one whose id FuWuGuiZeList passes as "srid". The rule comes from
 * Urls.ServiceRulesList with "srid" posted; the entry in "rulesList" with that id gives the title
 * and the text ("content").
 */
public class FuWuGuiZe extends Activity {

	private View fwgz_ProgressBar;
	private TextView fuwuguize_title, fuwuguize_content;
	private String srid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fuwuguize);
		// If the extra is missing, srid is null and no list entry can match it, since
		// String.equals(null) is false.
		srid = getIntent().getStringExtra("srid");
		Log.i("rule=======", "srid=" + srid);
		initView();
		initData();
	}

	private void initView() {
		fwgz_ProgressBar = findViewById(R.id.fwgz_ProgressBar);
		fuwuguize_title = (TextView) findViewById(R.id.fuwuguize_title);
		fuwuguize_content = (TextView) findViewById(R.id.fuwuguize_content);
	}

	private void initData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("srid", srid);
		HttpUtils_2 http = new HttpUtils_2();
		http.send(HttpRequest.HttpMethod.POST, Urls.ServiceRulesList, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// Only warns; the request is still sent and its outcome arrives in onSuccess or
				// onFailure.
				if (!myUtils.ifint(getApplicationContext())) {
					Toast.makeText(getApplicationContext(), "没有网络连接", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				Log.i("rule=======", "rule=======" + json);
				try {
					JSONObject object = new JSONObject(json);
					String type = object.getString("type");
					if (type.equals("1")) {
						JSONArray array = object.getJSONArray("rulesList");
						for (int i = 0; i < array.length(); i++) {
							JSONObject ruleObject = array.getJSONObject(i);
							// Ids are compared as text: getString also returns a numeric JSON id
							// in string form, e.g. 12 as "12".
							if (ruleObject.getString("id").equals(srid)) {
								fuwuguize_title.setText(ruleObject.getString("title"));
								fuwuguize_content.setText(ruleObject.getString("content"));
								fwgz_ProgressBar.setVisibility(View.GONE);
								// Returning here skips the no-data toast below once the matching
								// rule is shown.
								return;
							}
						}
					}
					// Reached when type is not "1" or when no entry has the requested id.
					fwgz_ProgressBar.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println(error.getExceptionCode() + ":" + msg);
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
