/*
 * Shows the user's expense records from PathUtils.MyBill in a pull-to-refresh list. Each
 * initData(page) call sends one GET, and only its reply changes expendList and pageIndex, so a
 * failed request leaves both as they were. pageCount from each successful reply bounds how far
 * pull-up can go.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支出明细：分页列出 PathUtils.MyBill 中类型为 2（支出）的账单。下拉从第一页重新加载，上拉加载下一页。
 */
public class MyExpendMoneyActivity extends Activity {
	/** 账单类型：2 为支出（收入页用 1） */
	private static final int TYPE_EXPEND = 2;
	/**
	 * Read from the "user" preferences; "" when no user is stored.
	 */
	String uid;
	private PullToRefreshListView pullToRefreshListView_expend;
	private ListView listView_expend;
	private int pageSize = 10;
	private int pageIndex = 1;
	/**
	 * Stays 1 until a reply sets it, so a pull-up before the first reply reports the last page.
	 */
	private int pageCount = 1;
	private List<MoneyIncomeEntity> expendList = new ArrayList<MoneyIncomeEntity>();
	private LinearLayout TextView_enpty;
	/**
	 * Holds expendList; notifyDataSetChanged(expendList) below is this adapter's own overload.
	 */
	private MoneyIncomeAdapter myAdapter = null;
	private LinearLayout mExpendBackLinearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_expend_money);
		// Mode 0 is the value of MODE_PRIVATE.
		SharedPreferences userInfos = getSharedPreferences("user", 0);
		uid = userInfos.getString("uid", "");
		init();
		initData(1);
	}

	public void init() {
		pullToRefreshListView_expend = (PullToRefreshListView) findViewById(R.id.expend_list_view);
		listView_expend = pullToRefreshListView_expend.getRefreshableView();
		TextView_enpty = (LinearLayout) findViewById(R.id.expend_TextView_enpty);
		listView_expend.setEmptyView(TextView_enpty);
		myAdapter = new MoneyIncomeAdapter(expendList, getApplicationContext());
		listView_expend.setAdapter(myAdapter);
		pullToRefreshListView_expend.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView_expend.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 从第一页重新加载，收到回复后再替换列表
				initData(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (pageIndex < pageCount) {
					// pageIndex is not advanced here; e.g. with pageIndex 2 and pageCount 3 page 3
					// is requested, and pageIndex becomes 3 only when that reply arrives, so a
					// failed request can be repeated for the same page.
					initData(pageIndex + 1);
				} else {
					Toast.makeText(MyExpendMoneyActivity.this, "已到最后一页", Toast.LENGTH_SHORT).show();
					pullToRefreshListView_expend.onRefreshComplete();
				}
			}
		});

		mExpendBackLinearLayout = (LinearLayout) findViewById(R.id.expend_money_back);
		mExpendBackLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/** 点击返回关闭该界面 */
				MyExpendMoneyActivity.this.finish();
			}
		});
	}

	/**
	 * 请求第 requestPage 页，成功后 pageIndex 才改为该页。
	 */
	public void initData(final int requestPage) {
		HttpUtils_2 http = new HttpUtils_2();
		http.send(HttpRequest.HttpMethod.GET,
				PathUtils.MyBill(uid, TYPE_EXPEND, requestPage, pageSize),
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						Log.e("支出明细", json + "");
						try {
							JSONObject jsonObject = new JSONObject(json);
							// A reply without "type" throws here, before the list is cleared, so
							// the rows on screen stay.
							String type = jsonObject.getString("type");
							// 第一页的回复替换原有的行，后面的页接在后面
							if (requestPage == 1) {
								expendList.clear();
							}
							// Set even when type is not "1"; then no rows are added, and for page
							// 1 the list stays empty.
							pageIndex = requestPage;
							if ("1".equals(type)) {
								// pageCount arrives as a string; a non-numeric value throws
								// NumberFormatException, caught below, before any row of this page
								// is added.
								pageCount = Integer.parseInt(jsonObject.getString("pageCount"));
								JSONArray jsonarry = jsonObject.getJSONArray("list");
								for (int i = 0; i < jsonarry.length(); i++) {
									JSONObject jsonObjecttotal = jsonarry.getJSONObject(i);
									String title = jsonObjecttotal.getString("title");
									String payAmount = jsonObjecttotal.getString("payAmount");
									String createTime = jsonObjecttotal.getString("createTime");
									expendList.add(new MoneyIncomeEntity(title, payAmount, createTime));
								}
							}
							myAdapter.notifyDataSetChanged(expendList);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Outside the try, so the indicator stops even when parsing fails.
						pullToRefreshListView_expend.onRefreshComplete();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println(error.getExceptionCode() + ":" + msg);
						// Also stops the indicator on a network failure; the list and pageIndex
						// are left untouched.
						pullToRefreshListView_expend.onRefreshComplete();
					}
				});
	}

}
