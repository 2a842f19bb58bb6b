/*
 * Lists, with pull-to-refresh, the projects the user has joined, using a uid read from the "user"
 * SharedPreferences, and opens Project_InfoActivity for a tapped row. onCreate calls initData
 * before any view exists. onCreateView runs initView, which builds a MyCommonAdapter that fills
 * each row from a MyXM_CanYuEntity and sets up the refresh listener. initData's callback records
 * pageCount, appends the parsed page to totalList and ends the pull animation. Pull-down clears
 * the list and restarts at page 1; pull-up asks for the next page.
 */
package com.telretra.itguwen.fragment;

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
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telretra.activity.Project_InfoActivity;
import com.telretra.itguwen.R;
import com.telretra.itguwen.adapterutil.MyCommonAdapter;
import com.telretra.itguwen.adapterutil.ViewHolder;
import com.telretra.itguwen.entity.MyXM_CanYuEntity;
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
 * 我的-->参与的项目列表
 */
public class MyYiCanYuXMFragment extends Fragment{
	private String TAG;
	private PullToRefreshListView pullToRefreshListView_fragmentvp_info;
	private ListView listView_fragmentvp_info;
	//定义集合存放数据
	private List<MyXM_CanYuEntity> totalList = new ArrayList<MyXM_CanYuEntity>();


	//参与项目的适配器
	private MyCommonAdapter<MyXM_CanYuEntity> myAdapter = null;
	//定义用户的ID的变量
	private String uid = "";

	private String pathString = "";

	//定义参数变量:页数
	private int pageIndex = 1;
	//定义参数变量:每页数量
	private int pageSize = 10;
	//没有数据时显示的视图
	private LinearLayout TextView_enpty;
	private ProgressBar progress_fragmentvp_empty;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//从SharedPreferences获取用户id
		uid = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("uid", "null");
		Log.i("uid+_+_+_+", uid+"");
		//请求数据
		initData();
	}

	/**
	 * 功能描述：我参与的项目碎片
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_canyu_xmfragment, container,false);
		initView(view);
		return view;
	}

	/**
	 * Total number of pages from the last reply's "pageCount". It is 0 until a reply parses, and
	 * keeps its previous value when parsing fails.
	 */
	private int pageCount;
	
	/**
	 * 控件初始化
	 */
	public void initView(View view) {
		//1.初始化控件
		pullToRefreshListView_fragmentvp_info = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView_fragmentvp_info);
		progress_fragmentvp_empty = (ProgressBar) view.findViewById(R.id.progress_fragmentvp_empty);
		listView_fragmentvp_info = pullToRefreshListView_fragmentvp_info.getRefreshableView();
		TextView_enpty = (LinearLayout) view.findViewById(R.id.yican_xm_TextView_enpty);
		listView_fragmentvp_info.setEmptyView(TextView_enpty);
		//设置适配器
		myAdapter = new MyCommonAdapter<MyXM_CanYuEntity>(getActivity(), totalList, R.layout.mycanyu_xm_item) {
			// Fills one row from its entity: the pay amount, creation date, title and description
			// go into the four text views, and the picture is loaded from its URL into the image
			// view.
			@Override
			public void convert(ViewHolder helper, MyXM_CanYuEntity item) {
				helper.setText(R.id.textView_XM_canyu_money, item.getPayMoney());
				helper.setText(R.id.textView_XM_canyu_time, item.getCreatedate());
				helper.setText(R.id.textView_XM_canyu_title, item.getProTitle());
				helper.setText(R.id.textView_XM_canyu_Content, item.getProDescription());
				helper.setImageByUrl(R.id.imageView_XM_canyu_Pic, item.getScreenPicture());
			}
		};
		listView_fragmentvp_info.setAdapter(myAdapter);

		// BOTH turns on pull-down (restart at page 1) and pull-up (next page).
		pullToRefreshListView_fragmentvp_info.setMode(PullToRefreshBase.Mode.BOTH);

		pullToRefreshListView_fragmentvp_info.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Clears and redraws the list before asking for page 1, so the reply replaces the
				// old rows instead of being added after them.
				totalList.clear();
				myAdapter.notifyDataSetChanged();
				pageIndex = 1;
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// With pageCount 4, pull-ups ask for pages 2 and 3 with no message, and for page 4
				// with the last-page toast. The request is sent in both branches, and pageIndex
				// keeps rising past pageCount.
				pageIndex++;
				if(pageIndex<pageCount){
					initData();
				}else{
					initData();
					Toast.makeText(getActivity(), "已到最后一页", Toast.LENGTH_SHORT).show();
				}
			}

		});

		//3.设置点击事件
		listView_fragmentvp_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position-1 skips the pull header at position 0. A row whose id is the empty
				// string only shows a toast; other ids are passed on as "id", together with "n"
				// set to "2".
				if ("".equals(totalList.get(position-1).getId())) {
					Toast.makeText(getActivity(), "项目不存在", Toast.LENGTH_SHORT).show();
				} else {
					//2.获取列表数据并传值
					Intent intent = new Intent();
					intent.setClass(getActivity(),Project_InfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", totalList.get(position-1).getId());
					bundle.putString("n", "2");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 获取数据
	 */
	public void initData() {
		// Asks for page pageIndex of pageSize (10) rows for uid. The callback touches myAdapter
		// and the list views, so it relies on onCreateView having already run initView.
		HttpHelper.getJSONStr(PathUtils.myxiangMu_canyu_Url(pageIndex,pageSize,uid), new CallBackJSONStr() {
			@Override
			public void getJSONStr(String json) {
				Log.i("以参与", "--->"+json);
				//解析分页
				try {
					JSONObject jsonObject = new JSONObject(json);
					Log.i("查看值：", json);
					// A missing or non-numeric "pageCount" throws here; the error is only printed,
					// pageCount keeps its previous value, and the rows are still parsed below.
					pageCount = jsonObject.getInt("pageCount");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				List<MyXM_CanYuEntity> parseToJson_MyXiangMu_CanYu = ParseToJSONUtils.parseToJson_MyXiangMu_CanYu(json);
				// Any non-null result, even an empty one, is appended and the adapter notified;
				// only a null result skips both. Whether the empty layout shows is left to the
				// ListView.
				if (parseToJson_MyXiangMu_CanYu != null) {
					totalList.addAll(parseToJson_MyXiangMu_CanYu);
					myAdapter.notifyDataSetChanged();
				}
				// Ends the pull animation after every reply, whether or not rows were added.
				pullToRefreshListView_fragmentvp_info.onRefreshComplete();
			}

		});
	}
}
