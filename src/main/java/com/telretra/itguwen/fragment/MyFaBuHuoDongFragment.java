/*
 * Shows the activities the user has published in a pull-to-refresh list, paged through HttpHelper.
 * onCreate reads the uid argument, and onCreateView wires the views before calling initload for
 * page 1. initload requests the current pageIndex for uid, records pageCount, and appends each
 * parsed activityList entry to lists, which the adapter shares. If pageCount is 0, the
 * progress-bar empty view is replaced by the blank layout. Pull-down clears the list and reloads
 * page 1, pull-up moves to the next page, and tapping a row opens its detail screen with the aid.
 */
package com.telretra.itguwen.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telretra.itguwen.MyHDFaBuInformationActivity;
import com.telretra.itguwen.R;
import com.telretra.itguwen.adapter.HuoDong_Adapter;
import com.telretra.itguwen.entity.HuoDongEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MyFaBuHuoDongFragment extends Fragment {

	private String TAG = "info";
	private PullToRefreshListView pullToRefreshListView_fragmentvp_info;
	private ListView listView1_myhdfabu_fragment;
	private ProgressBar progressbar_empty;
	private LinearLayout TextView_enpty;
	private HuoDong_Adapter huodong_adapter = null;
	/**
	 * The adapter keeps this list object; it is only cleared and appended to here, never
	 * reassigned, so the adapter always sees the current rows.
	 */
	private List<HuoDongEntity> lists = new ArrayList<HuoDongEntity>();
	private String uid = "";
	/**
	 * 页数
	 */
	private int pageCount;
	/**
	 * 第几页
	 */
	private int pageIndex = 1;
	private Context context;

	public MyFaBuHuoDongFragment() {
	}

	@SuppressLint("ValidFragment")
	public MyFaBuHuoDongFragment(Context context) {
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An arguments Bundle is required; without one, getArguments() returns null and this line
		// throws.
		uid = getArguments().getString("uid");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myhdfabu_fragment, container,
				false);
		initData(view);
		initload();
		return view;
	}

	public void initData(View view) {
		pullToRefreshListView_fragmentvp_info = (PullToRefreshListView) view
				.findViewById(R.id.listView1_myhdfabu_fragment);
		listView1_myhdfabu_fragment = pullToRefreshListView_fragmentvp_info
				.getRefreshableView();
		// 进度条
		progressbar_empty = (ProgressBar) view
				.findViewById(R.id.progressbar_empty);
		// Until the first reply fills lists, the empty list shows the progress bar.
		listView1_myhdfabu_fragment.setEmptyView(progressbar_empty);
		// 空白界面
		TextView_enpty = (LinearLayout) view
				.findViewById(R.id.fabu_hd_TextView_enpty);

		huodong_adapter = new HuoDong_Adapter(getActivity(), lists);
		listView1_myhdfabu_fragment.setAdapter(huodong_adapter);

		pullToRefreshListView_fragmentvp_info.setMode(Mode.BOTH);
		pullToRefreshListView_fragmentvp_info
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					// 下拉
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						lists.clear();
						pageIndex = 1;
						initload();
						// This refresh shows the cleared list at once; the reloaded rows arrive
						// through initload's callback.
						huodong_adapter.notifyDataSetChanged();
					}

					// 加载更多
					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						pageIndex = pageIndex + 1;
						// Both branches load pageIndex; only the else branch also shows the
						// last-page toast. Example: with pageCount 2, a pull-up from page 1 gives
						// 2, which is not less than 2.
						if (pageIndex < pageCount) {
							initload();
						} else {
							initload();
							Toast.makeText(getActivity(), "已到最后一页",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		listView1_myhdfabu_fragment.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A row with an empty id shows a toast and opens nothing. The position is reduced
				// by one before indexing lists, as it is in the lookup below.
				if("".equals(lists.get(position-1).getId())){
					Toast.makeText(getActivity(), "活动不存在", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent=new Intent();
				intent.setClass(getActivity(), MyHDFaBuInformationActivity.class);
				Bundle bundle=new Bundle();
				Log.i(TAG, "---arg2>"+position);
				String st=lists.get(position-1).getId();
				bundle.putString("aid",st);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	public void initload() {
		// The path is built from pageIndex and uid at call time, so the value the pull handlers
		// set just before the call decides which page is fetched.
		HttpHelper.getJSONStr(PathUtils.MyHuoDong(pageIndex,uid),
				new CallBackJSONStr() {
					@Override
					public void getJSONStr(String json) {
						Log.i("========>", json);
						try {
							Log.i(TAG, "---->"+json+"："+"--》"+PathUtils.MyHuoDong(pageIndex,uid));
							JSONObject json_jsons=new JSONObject(json);
							// getInt throws JSONException when the key is missing. The catch only
							// prints it and skips everything after the throw, including the
							// adapter update and onRefreshComplete.
							pageCount=json_jsons.getInt("pageCount");
							// Entries are appended without clearing, so successive pages
							// accumulate; only the pull-down handler empties the list.
							if(pageCount!=0){
								JSONArray jsonArray_activityList=json_jsons.getJSONArray("activityList");
								for(int i=0;i<jsonArray_activityList.length();i++){
									JSONObject json_activityList=jsonArray_activityList.getJSONObject(i);
									HuoDongEntity huoDongEntity=new HuoDongEntity();
									huoDongEntity.parseToJSON(json_activityList);
									lists.add(huoDongEntity);
								}
								Log.i(TAG, "---->"+lists.toString());
							}else{
								//0条显示空白的view
								progressbar_empty.setVisibility(View.GONE);
								TextView_enpty.setVisibility(View.VISIBLE);
								listView1_myhdfabu_fragment.setEmptyView(TextView_enpty);
							}
							huodong_adapter.notifyDataSetChanged();
							pullToRefreshListView_fragmentvp_info.onRefreshComplete();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

}
