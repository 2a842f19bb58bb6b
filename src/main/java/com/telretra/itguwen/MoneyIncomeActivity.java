/*
 * Shows the user's income records in a pull-to-refresh list, loaded page by page from
 * PathUtils.MyBill. onCreate reads uid from the "user" SharedPreferences, binds the list and
 * adapter in init, starts the first load and then creates the Handler. The network callback in
 * initData parses entries into totalList and sends SETDATA, and the Handler hands that list to the
 * adapter. Pulling down clears the list and reloads page 1, while pulling up advances pageIndex
 * and appends the next page. The refresh listener and the network callback share totalList, the
 * adapter and the paging fields.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.telretra.itguwen.adapter.MoneyIncomeAdapter;
import com.telretra.itguwen.entity.MoneyIncomeEntity;
import com.telretra.itguwen.url.PathUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoneyIncomeActivity extends Activity {
	/**
	 * Read from the "user" preferences; it is an empty string when no uid is stored.
	 */
	String uid;
	private PullToRefreshListView pullToRefreshListView_fragmentvp_info;
	private ListView listView_fragmentvp_info;	
	/**
	 * pageSize and pageIndex are sent with each request and then replaced by the values the server
	 * reports. pageCount comes only from the server and stays 0 until the first reply.
	 */
	private int pageSize=10;
	private int pageIndex=1;
	private int pageCount;
	ArrayList<HashMap<String, String>> item;
	String title;
	String payAmount;
	String createTime;
	/**
	 * Passed to the adapter when it is built; initData either appends to it or replaces it.
	 */
	private List<MoneyIncomeEntity> totalList=new ArrayList<MoneyIncomeEntity>();
	private LinearLayout TextView_enpty;

	private MoneyIncomeAdapter myAdapter = null;
	/**
	 * Message codes the network callback sends to the Handler.
	 */
	protected static final int SETDATA = 1;
	protected static final int ERROR = 0;
	private Handler handler;
	private LinearLayout mIncomeBackImageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_income);
		SharedPreferences userInfos = getSharedPreferences("user", MODE_PRIVATE);
		item = new ArrayList<HashMap<String, String>>();
		uid= userInfos.getString("uid","");
		init();
		initData();
		// Created on the thread running onCreate, so SETDATA and ERROR are handled there: SETDATA
		// pushes the current totalList into the adapter, and ERROR only prints.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case SETDATA:
					myAdapter.notifyDataSetChanged(totalList);
					break;
				case ERROR:
					System.out.println("错误");
					break;
				default:
					break;
				}
			}
		};
	}
	public void init(){
		pullToRefreshListView_fragmentvp_info = (PullToRefreshListView) findViewById(R.id.section_list_view);
		listView_fragmentvp_info=pullToRefreshListView_fragmentvp_info.getRefreshableView();
		TextView_enpty = (LinearLayout) findViewById(R.id.money_TextView_enpty);
		// The ListView shows this layout whenever the adapter reports no rows.
		listView_fragmentvp_info.setEmptyView(TextView_enpty);
		myAdapter = new MoneyIncomeAdapter(totalList, getApplicationContext());
		listView_fragmentvp_info.setAdapter(myAdapter);
		pullToRefreshListView_fragmentvp_info
		.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView_fragmentvp_info.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Clearing before loading page 1 makes the next reply take the empty-list branch
				// in initData, which builds a new list instead of appending.
				totalList.clear();
				pageIndex=1;
				initData();
				myAdapter.notifyDataSetChanged();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Both branches request the next page; when pageIndex has reached pageCount a
				// toast also reports the last page. For example, with pageCount 3 and pageIndex
				// going from 2 to 3, the test 3<3 fails, so page 3 is requested and the toast
				// shows.
				pageIndex=pageIndex+1;
				if(pageIndex<pageCount){
				initData();
				}else{
					initData();
					Toast.makeText(MoneyIncomeActivity.this, "已到最后一页", Toast.LENGTH_SHORT).show();
				}
				// This runs as soon as the request is sent, before it returns; the callback also
				// calls onRefreshComplete on success and on failure.
				pullToRefreshListView_fragmentvp_info.onRefreshComplete();
				myAdapter.notifyDataSetChanged();

			}
		});
		listView_fragmentvp_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {


			}
		});
		
		mIncomeBackImageView=(LinearLayout)findViewById(R.id.income_money_back);
		mIncomeBackImageView.setOnClickListener(new Listener());
	}
	public void initData(){

		HttpUtils_2 http = new HttpUtils_2();
		// The URL is built from uid, a fixed second argument of 1, the current pageIndex and
		// pageSize.
		http.send(HttpRequest.HttpMethod.GET,
				PathUtils.MyBill(uid, 1, pageIndex, pageSize),
				new RequestCallBack<String>(){

					@Override   
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						Log.i("第一步", "第一步");
						try {
							JSONObject jsonObject = new JSONObject(json);
							Log.e("**88**88", json+"");

							String type = jsonObject.getString("type");	
							// A missing or non-numeric paging field throws, and the catch below
							// then sends ERROR.
							pageIndex=Integer.parseInt( jsonObject.getString("pageIndex") );
							pageSize=Integer.parseInt( jsonObject.getString("pageSize") );
							pageCount=Integer.parseInt( jsonObject.getString("pageCount") );

							Log.e("**88**88", type+"");

							// type "0" reports failure and "1" carries the list array; any other
							// value sends nothing.
							if (type.equals("0")) {
								handler.sendEmptyMessage(ERROR);
							} else if(type.equals("1")) {
								JSONArray jsonarry= jsonObject.getJSONArray("list");
								Log.e("**88**88", jsonarry+"");
								// A non-empty list means a later page is being appended. For
								// example, with 10 rows shown and 10 arriving, totalList grows to
								// 20.
								if(totalList!=null&&totalList.size()>0){		
									for(int i=0;i<jsonarry.length();i++){
										JSONObject jsonObjecttotal=jsonarry.getJSONObject(i);
										title=jsonObjecttotal.getString("title");
										Log.e("**88**88", title+"");
										payAmount=jsonObjecttotal.getString("payAmount");
										Log.e("**88**88", payAmount+"");
										createTime=jsonObjecttotal.getString("createTime");
										Log.e("**88**88", createTime+"");
										MoneyIncomeEntity tuiMoneyIncomeEntity=new MoneyIncomeEntity(title, payAmount, createTime);
										totalList.add(tuiMoneyIncomeEntity);
										Log.e("****88", "****88");

									}
								}else{
									// With nothing shown yet, the empty view is made visible and
									// this page becomes a fresh list.
									TextView_enpty.setVisibility(View.VISIBLE);
									listView_fragmentvp_info.setEmptyView(TextView_enpty);
									// When nothing is shown yet, totalList is replaced by a new
									// list. The SETDATA handler passes the current totalList to
									// the adapter, so the adapter picks up the new object.
									totalList=new ArrayList<MoneyIncomeEntity>();
									for(int i=0;i<jsonarry.length();i++){
										JSONObject jsonObjecttotal=jsonarry.getJSONObject(i);
										title=jsonObjecttotal.getString("title");
										Log.e("**88**88", title+"");
										payAmount=jsonObjecttotal.getString("payAmount");
										Log.e("**88**88", payAmount+"");
										createTime=jsonObjecttotal.getString("createTime");
										MoneyIncomeEntity tuiMoneyIncomeEntity=new MoneyIncomeEntity(title, payAmount, createTime);
										totalList.add(tuiMoneyIncomeEntity);
										Log.e("#####", totalList.size()+"");

									}
								}	
								// SETDATA is sent after parsing, so the adapter is updated by the
								// Handler rather than inside this callback.
								handler.sendEmptyMessage(SETDATA);
								pullToRefreshListView_fragmentvp_info.onRefreshComplete();
							}
						} catch (Exception e) {			
							// Any exception while parsing, including a bad number or a missing
							// key, becomes an ERROR message.
							handler.sendEmptyMessage(ERROR);
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed request only prints the code and message and stops the refresh
						// indicator; the list keeps its rows.
						System.out.println(error.getExceptionCode()+":"+msg);
						pullToRefreshListView_fragmentvp_info.onRefreshComplete();
					}
				});

	}
	/**
	 * 点击事件
	 */
	public class Listener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Only the back layout has this listener, and tapping it closes the screen.
			switch (view.getId()) {
			case R.id.income_money_back:
				/** 点击叉叉关闭该界面 */
				MoneyIncomeActivity.this.finish();
				break;

			default:
				break;
			}

		}
	}


}
