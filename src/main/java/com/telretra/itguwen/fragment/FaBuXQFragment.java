/*
 * Shows the user's published requests in a pull-to-refresh list, loading them one page at a time
 * from a POST endpoint. onCreate reads the uid argument, creates the message handler and requests
 * page 1; onCreateView then inflates the layout and binds totalList to the adapter. The success
 * callback of set_url overwrites the paging fields from the reply, parses requireList into
 * totalList and sends SETDATA so the handler refreshes the adapter. Pulling down clears the list
 * and reloads page 1, pulling up asks for the next page, and tapping a row opens its detail
 * screen.
 */
package com.telretra.itguwen.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.telretra.itguwen.MyFuWuXu_InformationActivity;
import com.telretra.itguwen.R;
import com.telretra.itguwen.adapter.YiFaAdapter;
import com.telretra.itguwen.entity.YiFaEntity;
import com.telretra.itguwen.url.Urls;
import com.telretra.itguwen.utils.myUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FaBuXQFragment extends Fragment {
	private PullToRefreshListView pullToRefreshListView_fragmentvp_info;
	private LinearLayout TextView_enpty;
	private String jsonStr1;
	/** 总共页数 **/
	private int pageCount;
	/** 每页展示多少条记录 **/
	private int pageSize=10;
	/** 总共多少条信息 **/
	private int total;
	private ListView listView_fragmentvp_info;
	private List<YiFaEntity> totalList = new ArrayList<YiFaEntity>();
	private YiFaAdapter myAdapter = null;
	private String uid = "";
	private String pathString = "";
	/**
	 * Page requested next; starts at 1 and is overwritten by the pageIndex of each successful
	 * reply.
	 */
	private int pageIndex = 1;
	private Context context;
	
	@SuppressLint("ValidFragment")
	public FaBuXQFragment(Context context) {
		this.context=context;
	}

	public FaBuXQFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the screen it is on; a fragment the system recreates got no constructor argument
		context = getActivity();
		// The fragment must be created with an arguments Bundle; with none, getArguments() returns
		// null and this line throws.
		uid = getArguments().getString("uid");
		Log.e("1","****");
		// The handler is assigned before set_url runs on the next statements, because the request
		// callback sends its messages through it.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case FaBuXQFragment.ERROR:
					System.out.println("错误");
					break;
				case FaBuXQFragment.SETDATA:
					// The adapter is handed the current list object, because the success path can
					// assign a new list to totalList.
					myAdapter.notifyDataSetChanged(totalList);
					break;
				}
			}
		};
		// The first page is requested here, before onCreateView has built the adapter, so the
		// SETDATA branch above depends on the view being created before the reply is handled.
		set_url(pageIndex, pageSize);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragmentviewpager, container,
				false);
		Log.e("2","****");
		initData(view);
		return view;
	}

	public void initData(View view) {
		Log.e("3","****");
		pullToRefreshListView_fragmentvp_info = (PullToRefreshListView) view
				.findViewById(R.id.pullToRefreshListView_fragmentvp_info);
		listView_fragmentvp_info = pullToRefreshListView_fragmentvp_info
				.getRefreshableView();
		
		//空白界面
		TextView_enpty = (LinearLayout) view
				.findViewById(R.id.yican_hd_TextView_enpty);
		// While the adapter holds no rows, the list shows this blank layout in its place.
		listView_fragmentvp_info.setEmptyView(TextView_enpty);
		
		// The adapter is built on the list object that totalList holds at this moment.
		myAdapter = new YiFaAdapter(totalList, context);
		Log.e("***",totalList.size()+"");
		listView_fragmentvp_info.setAdapter(myAdapter);
		pullToRefreshListView_fragmentvp_info
				.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView_fragmentvp_info
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					// 下拉
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						// Clearing first makes the next reply take the branch that builds a fresh
						// list.
						totalList.clear();
						pageIndex = 1;
						set_url(pageIndex, pageSize);
						// set_url returns before the reply arrives, so this refresh shows only the
						// cleared list; the new rows come later through SETDATA.
						myAdapter.notifyDataSetChanged();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						// Example: after a reply with pageIndex 2 and pageCount 3, a pull-up sets
						// pageIndex to 3; 3 < 3 is false, so page 3 is requested and the last-page
						// toast is shown.
						pageIndex = pageIndex + 1;
						if (pageIndex < pageCount) {
							set_url(pageIndex, pageSize);
						} else {
							set_url(pageIndex, pageSize);
							Toast.makeText(context, "已到最后一页",
									Toast.LENGTH_SHORT).show();
						}
						myAdapter.notifyDataSetChanged();
					}
				});

		listView_fragmentvp_info.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), MyFuWuXu_InformationActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("tag", "publishRequest");
				// The click position is reduced by one before indexing totalList, so position 1
				// opens the first entry.
				bundle.putString("listid", totalList.get(position-1).getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	private void set_url(int pageNo, int perPage) {
		// 连接网络下载数据
		Log.e("4","****");
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageIndex", pageNo + "");
		params.addBodyParameter("pageSize", perPage + "");
		params.addBodyParameter("uid", uid);
		// A new HttpUtils is built on every call, with the timeout and cache expiry set only for
		// this request.
		HttpUtils http = new HttpUtils(1000);
		http.configCurrentHttpCacheExpiry(100);
		http.send(HttpMethod.POST,
				Urls.MyPublishRequireList,
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						System.out.println("conn...");
						// When the connectivity check fails, only a toast is shown; the request is
						// still sent.
						if (!myUtils.ifint(context)) {
							Toast.makeText(context, "没有网络连接",
									Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						if (isUploading) {
							System.out.println("upload: " + current + "/"
									+ total);
						} else {
							System.out.println("reply: " + current + "/" + total);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						Log.i("第一步", "第一步");
						try {
							JSONObject jsonObject = new JSONObject(json);
							String type = jsonObject.getString("type");

							// The reply's paging values replace the local ones, so the next
							// pull-up counts on from the page number the server reports. A missing
							// or non-numeric field throws and is handled in the catch below.
							pageIndex = Integer.parseInt(jsonObject
									.getString("pageIndex"));
							pageSize = Integer.parseInt(jsonObject
									.getString("pageSize"));
							total = Integer.parseInt(jsonObject
									.getString("total"));
							pageCount = Integer.parseInt(jsonObject
									.getString("pageCount"));

							// A pageCount of 0 hides the list view completely.
							if (pageCount == 0) {
								listView_fragmentvp_info.setVisibility(View.GONE);
							} else {
								listView_fragmentvp_info.setVisibility(View.VISIBLE);
							}

							// "0" marks a server error and "1" carries data.
							if (type.equals("0")) {
								handler.sendEmptyMessage(ERROR);
							} else if (type.equals("1")) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("requireList");
								// If totalList already holds entries, the new page is appended to
								// the same list, so the pages accumulate.
								if (totalList != null && totalList.size() > 0) {
									for (int j = 0; j < jsonArray.length(); j++) {
										JSONObject jsonObject2 = jsonArray
												.getJSONObject(j);
										String id = jsonObject2.getString("id");
										String title = jsonObject2
												.getString("title");
										String serviceName = jsonObject2
												.getString("serviceName");
										String istop = jsonObject2
												.getString("istop");
										String way = jsonObject2.getString("endTime");
										String servType = jsonObject2.getString("servType");
										String price = jsonObject2.getString("price");
										String endTime = jsonObject2
												.getString("endTime");
										String city = jsonObject2
												.getString("city");
										String pubTime = jsonObject2
												.getString("pubTime");
										String acceptTotal = jsonObject2
												.getString("acceptTotal");
										String payStatus = jsonObject2
												.getString("payStatus");
										// Each entry's fields are read with getString, so a single
										// missing key aborts the whole page through the catch.
										YiFaEntity entity = new YiFaEntity(id, title,
												serviceName, istop, way,servType,price,
												endTime, city, pubTime,
												acceptTotal, payStatus);
										Log.i("新加方式", way);
										totalList.add(entity);
									}

								} else {
									// With an empty list, the blank view is shown and a new list
									// is assigned to totalList; the adapter still holds the old
									// list until SETDATA hands it the new one.
									TextView_enpty.setVisibility(View.VISIBLE);
									listView_fragmentvp_info.setEmptyView(TextView_enpty);
									totalList=new ArrayList<YiFaEntity>();
									for (int j = 0; j < jsonArray.length(); j++) {
										JSONObject jsonObject2 = jsonArray
												.getJSONObject(j);
										String id = jsonObject2.getString("id");
										String title = jsonObject2
												.getString("title");
										String serviceName = jsonObject2
												.getString("serviceName");
										String istop = jsonObject2
												.getString("istop");
										String way = jsonObject2.getString("endTime");
										String servType = jsonObject2.getString("servType");
										String price = jsonObject2.getString("price");
										String endTime = jsonObject2
												.getString("endTime");
										String city = jsonObject2
												.getString("city");
										String pubTime = jsonObject2
												.getString("pubTime");
										String acceptTotal = jsonObject2
												.getString("acceptTotal");
										String payStatus = jsonObject2
												.getString("payStatus");
										YiFaEntity entity = new YiFaEntity(id, title,
												serviceName, istop, way,servType,price,
												endTime, city, pubTime,
												acceptTotal, payStatus);

										totalList.add(entity);
										Log.e("#####", totalList.size()+"");
									}
								}

								// This message is sent only for type "1", after every entry has
								// been added.
								handler.sendEmptyMessage(SETDATA);
								pullToRefreshListView_fragmentvp_info.onRefreshComplete();
							}

						} catch (Exception e) {
							// Any exception, including JSON or number parsing errors, sends ERROR,
							// and the handler only prints it.
							handler.sendEmptyMessage(ERROR);
							e.printStackTrace();
						}
						// an error type or a parse error ends the refresh as well
						pullToRefreshListView_fragmentvp_info.onRefreshComplete();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure only prints the code and message and ends the refresh;
						// no rows change.
						System.out.println(error.getExceptionCode() + ":"
								+ msg);
						pullToRefreshListView_fragmentvp_info.onRefreshComplete();
					}
				});
	}

	/**
	 * Assigned in onCreate; it stays null until then.
	 */
	private Handler handler;
	/**
	 * 错误
	 */
	protected static final int ERROR = 0;
	/**
	 * 添加数据
	 */
	protected static final int SETDATA = 1;

}
