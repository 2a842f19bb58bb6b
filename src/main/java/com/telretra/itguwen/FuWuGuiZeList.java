/*
 * Fetches the service rules, each with an id and a title, and lists them in a ListView. Tapping a
 * row opens FuWuGuiZe with that rule's id. onCreate creates the handler first, then looks up the
 * views, sends the request and attaches the row listener, so the handler exists before any reply
 * arrives. onSuccess fills list and posts SETDATA; the handler then hides the progress bar and
 * binds the adapter.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.telretra.itguwen.adapter.FuWuGuiZeAdapter;
import com.telretra.itguwen.entity.ServiceRulesListEntity;
import com.telretra.itguwen.url.Urls;
import com.telretra.itguwen.utils.myUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FuWuGuiZeList extends Activity {
	/**
	 * The handler has no case for this code; a message carrying it would reach the default branch
	 * and be ignored.
	 */
	protected static final int ERROR = 0;
	protected static final int SETDATA = 1;

	private Handler handler;

	/**
	 * Rebuilt on each successful reply, and onItemClick indexes it directly by row position.
	 */
	private List<ServiceRulesListEntity> list;

	private ListView listView;

	private View fwgzlist_ProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fuwuguizelist);
		// Built before initData sends the request, so onSuccess finds it set.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case SETDATA:
					fwgzlist_ProgressBar.setVisibility(View.GONE);
					FuWuGuiZeAdapter adapter = new FuWuGuiZeAdapter(list,
							getApplicationContext());
					listView.setAdapter(adapter);
					break;
				default:
					break;
				}
			}
		};
		initView();
		initData();
		ViewonClick();
	}
	private void initView() {
		fwgzlist_ProgressBar = findViewById(R.id.fwgzlist_ProgressBar);
		listView = (ListView) findViewById(R.id.fuwuguize_listview);
	}
	private void initData() {
		// No body parameters are added, so the request is a POST with an empty body.
		RequestParams params = new RequestParams();
		HttpUtils_2 http =  new HttpUtils_2();
		http.send(HttpRequest.HttpMethod.POST, Urls.ServiceRulesList , params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				System.out.println("conn...");
				if(!myUtils.ifint(getApplicationContext())){
					// The toast only warns; the request is still sent, and a failure goes to
					// onFailure.
					Toast.makeText(getApplicationContext(), "没有网络连接", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					System.out.println("upload: " + current + "/" + total);
				} else {
					System.out.println("reply: " + current + "/" + total);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				Log.i("rule=======", "rule======="+json);
				try {
					JSONObject object = new JSONObject(json);
					String type = object.getString("type");
					// Any type other than "1" leaves the list unbound and the progress bar
					// showing.
					if(type.equals("0")){
						//有问题分类这个模块中无分类
					}else if(type.equals("1")){
						
						JSONArray array = object.getJSONArray("rulesList");
						list = new ArrayList<ServiceRulesListEntity>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject ruleObject = array.getJSONObject(i);
							// Each rule needs both "id" and "title". A missing key throws, the
							// catch below prints the trace, and nothing is shown.
							String id = ruleObject.getString("id");
							String title = ruleObject.getString("title");
							
							ServiceRulesListEntity listEntity = new ServiceRulesListEntity(id, title);
							list.add(listEntity);
						}

						handler.sendEmptyMessage(SETDATA);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Only logs the error code and message: the progress bar keeps showing, and this
				// screen offers no retry.
				System.out.println(error.getExceptionCode() + ":" + msg);
			}
		});

	}
	private void ViewonClick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getApplicationContext() , FuWuGuiZe.class);
				// The adapter is built from list, so the row position is used as an index into it
				// to get the rule id passed as "srid".
				intent.putExtra("srid", list.get(position).getId());
				startActivity(intent);
			}
		});
	}
	/**
	 * Closes the screen. The View parameter matches the signature Android requires for a handler
	 * named in a layout's onClick attribute.
	 */
	public void back(View v){
		finish();
	}
}
