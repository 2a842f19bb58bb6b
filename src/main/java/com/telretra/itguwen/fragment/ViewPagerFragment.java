/*
 * Shows the activities a user joined, loaded as one page from the server into a list inside a
 * pull-to-refresh container. onCreate reads "uid" and starts initload. initView wraps totalList in
 * an adapter and opens the activity detail screen on tap. While the list is empty the progress bar
 * serves as its empty view; a response with no rows replaces it with a text message.
 */
package com.telretra.itguwen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telretra.itguwen.MyHDCanYInformationActivity;
import com.telretra.itguwen.R;
import com.telretra.itguwen.adapter.MyViewPagerFragment_listView_Adapter;
import com.telretra.itguwen.entity.MyHDCanJiaEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.ParseToJSONUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerFragment extends Fragment {

	private ListView listView_fragmentvp_info;
	private PullToRefreshListView pullToRefreshListView_fragmentvp_info;
	private TextView TextView_enpty;
	private ProgressBar progress_fragmentvp_empty;
	/**
	 * Rows shared by the adapter and the network callback; appended to and never cleared in this
	 * class.
	 */
	private List<MyHDCanJiaEntity> totalList = new ArrayList<MyHDCanJiaEntity>();
	private MyViewPagerFragment_listView_Adapter myAdapter = null;
	private String uid = "";
	private String pathString = "";
	/**
	 * Stays 1 in this class: no refresh listener advances it, so only the first page is fetched.
	 */
	private int pageIndex = 1;
	private int pageCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		uid = getArguments().getString("uid");
		// Loading begins before the view exists. Results land in totalList, which the adapter
		// wraps once onCreateView runs.
		initload();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragmentviewpager, container,
				false);
		initView(view);
		return view;
	}


	public void initView(View view) {
		pullToRefreshListView_fragmentvp_info = (PullToRefreshListView) view
				.findViewById(R.id.pullToRefreshListView_fragmentvp_info);
		progress_fragmentvp_empty = (ProgressBar) view
				.findViewById(R.id.progress_fragmentvp_empty);
		listView_fragmentvp_info = pullToRefreshListView_fragmentvp_info.getRefreshableView();
		TextView_enpty = (TextView) view.findViewById(R.id.TextView_enpty);
		// The spinner is the first empty view, so it shows until rows arrive or until the callback
		// replaces it with the text view.
		listView_fragmentvp_info.setEmptyView(progress_fragmentvp_empty);

		myAdapter = new MyViewPagerFragment_listView_Adapter(totalList,
				getActivity()); // 存放互动信息内容
		listView_fragmentvp_info.setAdapter(myAdapter);

		listView_fragmentvp_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),
						MyHDCanYInformationActivity.class);
				Bundle bundle = new Bundle();
				// position - 1 skips the row ahead of the data rows to index totalList, and the id
				// is passed to the detail screen as "aid".
				bundle.putString("aid", totalList.get(position - 1).getId());

				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	
	//加载数据方法
	public void initload() {

		// The callback either appends the rows and refreshes the adapter, or, for a null or empty
		// result, hides the spinner, shows the text and makes the text the empty view so the list
		// keeps showing it.
		HttpHelper.getJSONStr(PathUtils.MyHuoDong_canjia(pageIndex, uid),
				new CallBackJSONStr() {

					@Override
					public void getJSONStr(String jsonStr) {

						List<MyHDCanJiaEntity> list = ParseToJSONUtils
								.parseToJson_myHDCanJia(jsonStr);
						if (list != null && list.size() > 0) {
							totalList.addAll(list);
							myAdapter.notifyDataSetChanged();
						} else {
							progress_fragmentvp_empty.setVisibility(View.GONE);
							TextView_enpty.setVisibility(View.VISIBLE);
							listView_fragmentvp_info
									.setEmptyView(TextView_enpty);
						}
					}

				});
	}

}
