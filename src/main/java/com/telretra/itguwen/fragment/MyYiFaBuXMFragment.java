/*
 * Shows a user's published projects in a pull-to-refresh list that pages through the server's
 * results, ten rows per request. onCreate reads the "uid" argument and fires the first request.
 * initView binds totalList to an adapter, makes a pull-down reload from page 1 and a pull-up fetch
 * the next page, and opens a detail screen on tap. Each response handled in initData records
 * pageCount, appends the parsed rows to totalList, refreshes the adapter and ends the refresh
 * animation. So totalList, pageIndex and pageCount are shared between the listeners and the
 * callback.
 */
package com.telretra.itguwen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.activity.Project_InfoActivity;
import com.telretra.itguwen.R;
import com.telretra.itguwen.adapterutil.MyCommonAdapter;
import com.telretra.itguwen.adapterutil.ViewHolder;
import com.telretra.itguwen.entity.MyXM_FaBuEntity;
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

// 已发布项目
public class MyYiFaBuXMFragment extends Fragment {

	private String TAG = "info";
	private ListView listView_xm_fabu;
	private PullToRefreshListView pullToRefreshListView_fragmentvp_info;
	private LinearLayout TextView_enpty;
	private ProgressBar progress_fragmentvp_empty;
	/**
	 * Backing list shared by the adapter, the refresh listeners and the network callback; it grows
	 * only by appending pages and is emptied only by a pull-down.
	 */
	private List<MyXM_FaBuEntity> totalList = new ArrayList<MyXM_FaBuEntity>();
	private MyCommonAdapter<MyXM_FaBuEntity> myAdapter = null;
	private String uid = "";
	/**
	 * One-based page number sent with the next request; a pull-down resets it to 1 and a pull-up
	 * increments it before requesting.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Total page count from the last response; stays 0 until a response parses, and keeps its old
	 * value when parsing fails.
	 */
	private int pageCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null here, so the fragment has to be created with a Bundle;
		// if that Bundle has no "uid" key, uid becomes null.
		uid = getArguments().getString("uid");
		// The request starts before the view exists. Rows it returns go into totalList, the same
		// list the adapter is built on in initView.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_fabu_xm_fragment, container,
				false);
		initView(view);
		return view;
	}

	public void initView(View view) {

		pullToRefreshListView_fragmentvp_info = (PullToRefreshListView) view
				.findViewById(R.id.pullToRefreshListView_fragmentvp_info);
		listView_xm_fabu = pullToRefreshListView_fragmentvp_info
				.getRefreshableView();
		// BOTH enables both pull directions, so both onPullDownToRefresh and onPullUpToRefresh in
		// the listener below can fire.
		pullToRefreshListView_fragmentvp_info.setMode(PullToRefreshBase.Mode.BOTH);
		TextView_enpty = (LinearLayout) view.findViewById(R.id.TextView_enpty);

		// The ListView shows this layout whenever the adapter has no rows, including before the
		// first page arrives.
		listView_xm_fabu.setEmptyView(TextView_enpty);
		myAdapter = new MyCommonAdapter<MyXM_FaBuEntity>(getActivity(),
				totalList, R.layout.xiangmu) {

			@Override
			public void convert(ViewHolder helper, MyXM_FaBuEntity item) {
				helper.setText(R.id.textView_title, item.getProTitle());
				helper.setText(R.id.textView_xiangmu_content,
						item.getProDescription());
				helper.setText(R.id.textView_mbje, item.getTargetAmount());
				helper.setText(R.id.textView_ycje, item.getPayMoney());
				helper.setText(R.id.textView_zcrs, item.getSupportPeopleSum());

				ImageView view = helper.getView(R.id.imageView_jxz);
				// Status "0" picks the in-progress icon, "1" the ended icon, and any other value,
				// including "2", the success icon; getProStatus() must not return null or equals
				// throws.
				if (item.getProStatus().equals("0")) {
					view.setImageResource(R.drawable.zhongchou);
				} else if (item.getProStatus().equals("1")) {
					view.setImageResource(R.drawable.jiesu7_09); // 结束
				} else {
					view.setImageResource(R.drawable.ximu_success); // 成功提示
				}
				// 项目进度
				float m1 = Float.parseFloat(item.getTargetAmount());
				float m2 = Float.parseFloat(item.getPayMoney());
				float pr_xm = m2 / m1;
				double proFormat = 100 * pr_xm;
				proFormat = Math.floor(proFormat);
				ProgressBar progressbar = helper
						.getView(R.id.progress_myprogressBar);

				// ProgressBar clamps the value to its 0..max range, so a value above max fills the
				// bar while the label below still prints the full percentage.
				progressbar.setProgress((int) proFormat);
				System.err.println((int) proFormat);
				TextView progressbartext = helper
						.getView(R.id.progress_mypro_textView);

				progressbartext.setText(((int) proFormat) + "%");

				helper.setImageByUrl(R.id.imageView_xiangmu_jxz,
						item.getScreenPicture());

				ImageView views = helper.getView(R.id.xm_projectSuccess);
				// Only status "2" shows the success badge.
				if (item.getProStatus().equals("2")) {
					views.setVisibility(View.VISIBLE); // 显示
				} else {
					views.setVisibility(View.GONE); // 隐藏
				}

			}
		};

		listView_xm_fabu.setAdapter(myAdapter);
		pullToRefreshListView_fragmentvp_info.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView_fragmentvp_info
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Clearing the list and resetting pageIndex before initData makes the
						// reload start from page 1 with no old rows. Notifying at once shows the
						// emptied list until the response appends the new page.
						totalList.clear();
						pageIndex = 1;
						initData();
						myAdapter.notifyDataSetChanged();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// pageIndex is advanced before the comparison. With pageCount 3, a pull
						// from page 2 requests page 3 and also shows the last-page toast. Both
						// branches request the new page; only the toast differs.
						pageIndex++;
						if (pageIndex < pageCount) {
							initData();
						} else {
							initData();
							Toast.makeText(getActivity(), "已到最后一页", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
		listView_xm_fabu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The subtraction assumes one row ahead of the data rows, so position - 1 indexes
				// totalList. A project with an empty id shows a toast instead of opening the
				// detail screen.
				if ("".equals(totalList.get(position - 1).getId())) {
					Toast.makeText(getActivity(), "项目不存在", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Opens Project_InfoActivity with the project id under "id" and the fixed
					// value "3" under "n".
					Intent intent = new Intent();
					intent.setClass(getActivity(), Project_InfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id", totalList.get(position - 1).getId()); // 将项目id存入
					bundle.putString("n", "3");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Requests page pageIndex of size pageSize for uid. The callback appends to totalList rather
	 * than replacing it, so a caller that wants a new list must clear it first, as the pull-down
	 * does.
	 */
	public void initData() {
		HttpHelper.getJSONStr(
				PathUtils.myxiangMu_fabu_Url(pageIndex, pageSize, uid),
				new CallBackJSONStr() {

					@Override
					public void getJSONStr(String jsonStr) {
						try {
							JSONObject jsonObject = new JSONObject(jsonStr);
							Log.i("查看值：", jsonStr);
							// pageCount is read in its own try, so a JSON error only skips this
							// value; the row parse below still runs on the same string.
							pageCount = jsonObject.getInt("pageCount");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						Log.i("已发布", "---->" + jsonStr);
						List<MyXM_FaBuEntity> list = ParseToJSONUtils
								.parseToJson_MyXiangMu_fabu(jsonStr);

						// A null parse result adds nothing, but onRefreshComplete still runs after
						// it, so the pull indicator stops even when no rows come back.
						if (list != null) {
							totalList.addAll(list);
							myAdapter.notifyDataSetChanged();
						}
						pullToRefreshListView_fragmentvp_info
								.onRefreshComplete();
					}
				});
	}

}
