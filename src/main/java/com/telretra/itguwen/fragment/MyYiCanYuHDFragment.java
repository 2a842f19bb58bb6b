/*
 * Lists, with pull-to-refresh, the activities the user given by the "uid" argument has joined, and
 * opens MyHDCanYInformationActivity for a tapped row. onCreate calls initload before any view
 * exists. onCreateView then builds the list, adapter and refresh listener in initData(view).
 * initload's callback appends the parsed page to totalList, refreshes the adapter and ends the
 * pull animation. Pull-down clears totalList and restarts at page 1; pull-up asks for the next
 * page.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.telretra.itguwen.MyHDCanYInformationActivity;
import com.telretra.itguwen.R;
import com.telretra.itguwen.adapter.MyViewPagerFragment_listView_Adapter;
import com.telretra.itguwen.entity.MyHDCanJiaEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.ParseToJSONUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的 -->  参与的活动列表
 */
@SuppressLint("ValidFragment")
public class MyYiCanYuHDFragment extends Fragment{
	private PullToRefreshListView pullToRefreshListView_fragmentvp_info;
	private ListView listView_fragmentvp_info;
	//定义集合存放数据
	private List<MyHDCanJiaEntity> totalList = new ArrayList<MyHDCanJiaEntity>();


	//参与活动的自定义适配器
	private MyViewPagerFragment_listView_Adapter myAdapter = null;
	//定义用户的ID的变量
	private String uid = "";

	private String pathString = "";

	//定义参数变量:页数
	private int pageIndex = 1;
	//没有数据时显示的视图
	private LinearLayout TextView_enpty;

	//定义一个获取json的字符串
	private String jsonStr1;
	
	private Context context;
	/**
	 * Used when the system re-creates the page; the "uid" argument must still be set, because
	 * onCreate reads it.
	 */
	public MyYiCanYuHDFragment() {
	}
	@SuppressLint("ValidFragment")
	public MyYiCanYuHDFragment(Context context) {
		this.context=context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取用户id传过来的值
		uid = getArguments().getString("uid");
		//请求数据
		initload();
	}

	/**
	 * 功能描述：参与的活动碎片
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_huod_fragmentviewpager, container,false);
		initData(view);
		return view;
	}

	/**
	 * Total number of pages, taken from the "pageCount" of the last reply. It stays 0 until a
	 * reply parses, and keeps its old value when parsing fails.
	 */
	private int pageCount;

	/**
	 * 控件初始化
	 */
	public void initData(View view) {
		//1.初始化控件
		pullToRefreshListView_fragmentvp_info = (PullToRefreshListView) view.findViewById(R.id.my_huod_pullToRefreshListView_fragmentvp_info);
		listView_fragmentvp_info = pullToRefreshListView_fragmentvp_info.getRefreshableView();
		TextView_enpty = (LinearLayout) view.findViewById(R.id.my_huod_yican_hd_TextView_enpty);
		listView_fragmentvp_info.setEmptyView(TextView_enpty);
		//设置适配器
		myAdapter = new MyViewPagerFragment_listView_Adapter(totalList, getActivity());
		listView_fragmentvp_info.setAdapter(myAdapter);

		// BOTH turns on pull-down (restart at page 1) and pull-up (next page).
		pullToRefreshListView_fragmentvp_info.setMode(PullToRefreshBase.Mode.BOTH);

		pullToRefreshListView_fragmentvp_info.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Clears the rows and resets to page 1 before the request, so the reply replaces
				// the old rows instead of being appended to them.
				totalList.clear();
				pageIndex = 1;
				initload();
				myAdapter.notifyDataSetChanged();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// With pageCount 3, the first pull-up asks for page 2 with no message; the second
				// asks for page 3 and also shows the last-page toast. The request is sent in both
				// branches.
				pageIndex++;
				if(pageIndex<pageCount){
					initload();
				}else{
					initload();
					Toast.makeText(getActivity(), "已到最后一页", Toast.LENGTH_SHORT).show();
				}
			}

		});

		//3.设置点击事件
		listView_fragmentvp_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position-1 skips the pull header at position 0. A row whose id is the empty
				// string shows a toast instead of opening the detail screen; other ids are passed
				// on as "aid".
				if ("".equals(totalList.get(position-1).getId())) {
					Toast.makeText(getActivity(), "活动不存在", Toast.LENGTH_SHORT).show();
				} else {
					//2.获取列表数据并传值
					Intent intent = new Intent();
					intent.setClass(getActivity(),MyHDCanYInformationActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("aid", totalList.get(position-1).getId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * The callback uses myAdapter, TextView_enpty and the list views, which exist only after
	 * onCreateView has run initData(view).
	 */
	public void initload(){
		HttpHelper.getJSONStr(PathUtils.MyHuoDong_canjia(pageIndex,uid),new CallBackJSONStr() {
			@Override
			public void getJSONStr(String jsonStr) {
				//解析分页
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					Log.i("查看值：", jsonStr);
					// A reply without "pageCount" throws here; the exception is only printed, and
					// the rows are still parsed below.
					pageCount = jsonObject.getInt("pageCount");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				List<MyHDCanJiaEntity> parseToJson_myHDCanJia = ParseToJSONUtils.parseToJson_myHDCanJia(jsonStr);
				// A non-empty page is appended to totalList, which only a pull-down clears. A null
				// or empty result leaves totalList unchanged and makes the empty layout visible.
				if (parseToJson_myHDCanJia != null&&parseToJson_myHDCanJia.size()>0) {
					totalList.addAll(parseToJson_myHDCanJia);
					myAdapter.notifyDataSetChanged();
				} else {
					TextView_enpty.setVisibility(View.VISIBLE);
					listView_fragmentvp_info.setEmptyView(TextView_enpty);
				}
				
				// Ends the pull animation after every reply, empty ones included; this listener
				// posts no timer of its own.
				pullToRefreshListView_fragmentvp_info.onRefreshComplete();
			}
		});
		
	}

}
