/*
 * Home tab with three buttons that open other screens and a pull-to-refresh list of service
 * requests fetched page by page. lists is shared with the adapter: replies append parsed entries
 * to it and notifyDataSetChanged redraws the list. Pull-down empties lists and reloads page 1;
 * pull-up advances pageIndex while it is below pageCount, which each successful reply updates.
 * Each reply also hides a loading view in the parent activity when this one runs embedded in
 * another.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.adapter.FuWuXuQiuAdapter;
import com.telretra.itguwen.entity.FuWuXuQiuListEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页 tab：活动/项目、消息、积分的入口，以及别人发布的服务需求列表。
 */
public class MainActivity_ZhuYe extends Activity implements View.OnClickListener {
	private String TAG = "info";
	private Button zhuye_huodong, zhuye_xiaoxi, zhuye_jifen;
	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	private TextView zhuye_empty;
	private FuWuXuQiuAdapter adapter;
	/**
	 * Backing list handed to the adapter; it must be changed in place, not reassigned, or the
	 * adapter would keep showing the old list.
	 */
	private List<FuWuXuQiuListEntity> lists = new ArrayList<FuWuXuQiuListEntity>();
	private String uid;
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Starts at 1, so a pull-up before any reply finds pageIndex 1 not below pageCount 1 and
	 * reports the last page.
	 */
	private int pageCount = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_zhuye);
		// uid is "" when no user is stored; it goes into the list URL as is.
		uid = getSharedPreferences("user", MODE_PRIVATE).getString("uid", "");
		initView();
		initData();
	}

	public void initView() {
		zhuye_huodong = (Button) findViewById(R.id.zhuye_huodong);
		zhuye_xiaoxi = (Button) findViewById(R.id.zhuye_xiaoxi);
		zhuye_jifen = (Button) findViewById(R.id.zhuye_jifen);
		zhuye_huodong.setOnClickListener(this);
		zhuye_xiaoxi.setOnClickListener(this);
		zhuye_jifen.setOnClickListener(this);

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.zhuye_pullToRefreshListView);
		listView = pullToRefreshListView.getRefreshableView();
		zhuye_empty = (TextView) findViewById(R.id.zhuye_empty);
		listView.setEmptyView(zhuye_empty);
		adapter = new FuWuXuQiuAdapter(lists, getApplicationContext());
		listView.setAdapter(adapter);
		// BOTH enables pull-down and pull-up, handled by the two callbacks below.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The list empties at once, before the new page-1 reply arrives.
				lists.clear();
				adapter.notifyDataSetChanged();
				pageIndex = 1;
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (pageIndex < pageCount) {
					// pageIndex advances before the request; e.g. with pageIndex 2 and pageCount 3
					// page 3 is loaded, and the next pull-up shows the last-page toast.
					pageIndex++;
					initData();
				} else {
					Toast.makeText(getApplicationContext(), "已到最后一页", Toast.LENGTH_SHORT).show();
					// No request is sent in this branch, so the refresh indicator has to be
					// stopped here.
					pullToRefreshListView.onRefreshComplete();
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position-1：下拉刷新列表的第一行是头部
				Intent intent = new Intent(getApplicationContext(), FuWuXuQiu_XiangXi.class);
				intent.putExtra("listid", lists.get(position - 1).getRid());
				startActivity(intent);
			}
		});
	}

	// 获取服务需求列表
	public void initData() {
		HttpHelper.getJSONStr(PathUtils.FuWuXuQiuList(pageIndex, pageSize, uid), new CallBackJSONStr() {

			@Override
			public void getJSONStr(String jsonStr) {
				Log.i(TAG, "首页需求--->" + jsonStr);
				// Called before parsing, so the loading view goes away even when the reply cannot
				// be parsed.
				hideLoading();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					if (jsonObject.getString("type").equals("1")) {
						// Read from every successful reply, so pull-up follows the server's
						// current page total.
						pageCount = jsonObject.getInt("pageCount");
						JSONArray jsonArray = jsonObject.getJSONArray("list");
						for (int i = 0; i < jsonArray.length(); i++) {
							FuWuXuQiuListEntity entity = new FuWuXuQiuListEntity();
							entity.parseToJSON(jsonArray.getJSONObject(i));
							// Entries are appended, so each new page lands after the rows already
							// shown.
							lists.add(entity);
						}
					}
				} catch (JSONException e) {
					Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				// Runs after success, after a non-"1" type and after a JSON error alike, so the
				// indicator stops whenever the callback runs.
				adapter.notifyDataSetChanged();
				pullToRefreshListView.onRefreshComplete();
			}
		});
	}

	// 首页数据回来后，隐藏MainActivity上的加载动画
	private void hideLoading() {
		// getParent is non-null only when this activity is embedded in another one; standalone
		// there is no parent view to hide.
		if (getParent() != null) {
			View loading = getParent().findViewById(R.id.person_or_company_info_animation);
			if (loading != null) {
				loading.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each button starts its screen as a new activity on top of this one.
		switch (v.getId()) {
		case R.id.zhuye_huodong:// 活动/项目
			intent = new Intent(getApplicationContext(), HuoDongActivity.class);
			startActivity(intent);
			break;
		case R.id.zhuye_xiaoxi:// 消息中心
			intent = new Intent(getApplicationContext(), XiaoXiZhongXin.class);
			startActivity(intent);
			break;
		case R.id.zhuye_jifen:// 积分
			intent = new Intent(getApplicationContext(), JiFenActivity.class);
			startActivity(intent);
			break;
		}
	}
}
